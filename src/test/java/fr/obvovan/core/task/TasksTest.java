/*
 * Tests the task builder and engine scheduling on the test server, with time counted in server
 * ticks. Tasks built with after, every and skipFirst run when due and repeat until cancelled, and
 * a task cannot be changed once scheduled. An Engine is a periodic task that is also an event
 * listener, registered and scheduled only through Engines.register.
 */
package fr.obvovan.core.task;

import fr.obvovan.core.plugin.TestServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.scheduler.BukkitRunnable;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class TasksTest {
    private final List<String> calls = new ArrayList<>();

    static class Tick extends Event {
    }

    /**
     * An engine that runs every 2 ticks and also handles Tick events, recording both.
     */
    static class Counter extends Engine {
        final List<String> calls = new ArrayList<>();

        @Override
        protected DelayedTask configure(DelayedTask task) {
            return task.every(2);
        }

        @Override
        public void run() {
            calls.add("run");
        }

        @EventHandler
        public void on(Tick tick) {
            calls.add("event");
        }
    }

    @Test
    void tasksRunWhenDueAndRepeatUntilCancelled() throws Exception {
        TestServer.get();
        // after(2) runs on the second tick, every(3) with skipFirst waits one period before its
        // first run, and a BukkitRunnable passed to run goes on the next tick.
        Tasks.after(2).run(() -> calls.add("after"));
        DelayedTask every = Tasks.every(3).skipFirst().run(() -> calls.add("every"));
        Tasks.run(new BukkitRunnable() {
            @Override
            public void run() {
                calls.add("next");
            }
        });
        TestServer.tick(1);
        assertEquals(Arrays.asList("next"), calls);
        TestServer.tick(1);
        assertEquals(Arrays.asList("next", "after"), calls);
        TestServer.tick(4);
        // Ticks 3 and 6 run the repeating task, so after six ticks it has run twice.
        assertEquals(Arrays.asList("next", "after", "every", "every"), calls);
        // cancel reports true only the first time.
        assertTrue(every.cancel());
        assertFalse(every.cancel());
        TestServer.tick(3);
        assertEquals(4, calls.size());

        // Real-time durations become ticks at 20 per second: 1500 ms is 30 ticks and 500 ms is 10.
        assertEquals(30, Tasks.after(1500, TimeUnit.MILLISECONDS).getDelay());
        assertEquals(10, Tasks.every(500, TimeUnit.MILLISECONDS).getPeriod());
        CompletableFuture<String> thread = new CompletableFuture<>();
        // async runs the body off the calling thread, and the future gets that thread's name after
        // one tick.
        Tasks.create().async(() -> thread.complete(Thread.currentThread().getName()));
        TestServer.tick(1);
        assertNotEquals(Thread.currentThread().getName(), thread.get(5, TimeUnit.SECONDS));
    }

    @Test
    void aTaskIsConfiguredBeforeItRuns() {
        TestServer.get();
        DelayedTask task = Tasks.after(5).run(() -> calls.add("x"));
        // Once run has scheduled the task, changing its period or running it again throws.
        assertThrows(IllegalStateException.class, () -> task.every(1));
        assertThrows(IllegalStateException.class, () -> task.run(() -> { }));
        // Negative delays are refused, and an Engine may not be run as a plain Runnable.
        assertThrows(IllegalArgumentException.class, () -> Tasks.after(-1));
        assertThrows(IllegalArgumentException.class, () -> Tasks.create().run((Runnable) new Counter()));
        // Unregistering by Bukkit task id stops the task before its fifth tick, so nothing runs.
        Tasks.unregister(task.getTask().getTaskId());
        TestServer.tick(6);
        assertTrue(calls.isEmpty());
    }

    @Test
    void anEngineRunsAndGetsItsEventsUntilUnregistered() {
        TestServer.get();
        Counter counter = Engines.register(new Counter());
        assertSame(counter, Engines.getEngine(Counter.class));
        // Only one engine per class may be registered.
        assertThrows(IllegalStateException.class, () -> Engines.register(new Counter()));
        // Three ticks at a period of 2 give two runs.
        TestServer.tick(3);
        Bukkit.getPluginManager().callEvent(new Tick());
        assertEquals(Arrays.asList("run", "run", "event"), counter.calls);

        // After unregister the engine neither runs nor receives events, and its class counts as
        // disabled.
        Engines.unregister(counter);
        assertFalse(Engines.isEnabled(Counter.class));
        TestServer.tick(3);
        Bukkit.getPluginManager().callEvent(new Tick());
        assertEquals(3, counter.calls.size());

        // A new instance of the same class can register again and gets events at once, before any
        // tick.
        Counter again = Engines.register(new Counter());
        Bukkit.getPluginManager().callEvent(new Tick());
        assertEquals(Arrays.asList("event"), again.calls);
        Engines.unregister(again);
    }

    @Test
    void anEngineMustBePeriodicAndScheduledByRegister() {
        TestServer.get();
        // A configure that returns a non-periodic task is refused.
        assertThrows(IllegalStateException.class, () -> Engines.register(new Counter() {
            @Override
            protected DelayedTask configure(DelayedTask task) {
                return task.after(1);
            }
        }));
        // So is one that schedules the task itself through run.
        assertThrows(IllegalStateException.class, () -> Engines.register(new Counter() {
            @Override
            protected DelayedTask configure(DelayedTask task) {
                return task.every(1).run(() -> calls.add("scheduled"));
            }
        }));
        // Returning null from configure registers nothing: register returns null, no task runs and
        // the class stays disabled.
        assertNull(Engines.register(new Counter() {
            @Override
            protected DelayedTask configure(DelayedTask task) {
                return null;
            }
        }));
        TestServer.tick(2);
        assertTrue(calls.isEmpty());
        assertFalse(Engines.isEnabled(Counter.class));
    }
}
