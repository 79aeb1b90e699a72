/*
 * Tests Events and EventRegister on the test server. Handlers registered per event class run in
 * Bukkit priority order, and a cancellation set by an earlier handler is seen by later ones.
 * Registrations made while the plugin is disabled are held and only attached once it is enabled
 * again. Each test ends with the plugin's listeners removed by unregisterAll.
 */
package fr.obvovan.core.event;

import fr.obvovan.core.plugin.Core;
import fr.obvovan.core.plugin.TestServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class EventsTest
{
    /**
     * A minimal cancellable event, so the flag passed to register can be checked against
     * cancellation.
     */
    static class Hit extends Event implements Cancellable
    {
        boolean cancelled;

        public boolean isCancelled()
        {
            return cancelled;
        }

        public void setCancelled(boolean cancel)
        {
            cancelled = cancel;
        }
    }

    private final List<String> calls = new ArrayList<>();

    @AfterEach
    void unregisterAll()
    {
        // Removes every listener the tests added, so one test's handlers never run in the next.
        Events.unregister(Core.plugin());
    }

    private void call()
    {
        Bukkit.getPluginManager().callEvent(new Hit());
    }

    @Test
    void handlersRunByPriorityAndStopAfterUnregister()
    {
        TestServer.get();
        // The true flag makes this HIGH handler skip cancelled events; the LOW handler runs first
        // and cancels, so "high" is missing after the first call.
        Events.register(Hit.class, EventPriority.HIGH, true, hit -> calls.add("high"));
        SingleListener<Hit> low = hit ->
        {
            calls.add("low");
            hit.setCancelled(true);
        };
        Events.register(Hit.class, EventPriority.LOW, low);
        Events.register(Hit.class, EventPriority.MONITOR, hit -> calls.add("monitor " + hit.isCancelled()));
        call();
        assertEquals(Arrays.asList("low", "monitor true"), calls);

        // With the cancelling handler gone, the HIGH handler runs and MONITOR sees the event
        // uncancelled.
        Events.unregister(low);
        calls.clear();
        call();
        assertEquals(Arrays.asList("high", "monitor false"), calls);
    }

    @Test
    void listenersWaitUntilThePluginIsReady()
    {
        EventRegister register = new EventRegister()
        {
            @EventHandler(priority = EventPriority.HIGHEST)
            public void on(Hit hit)
            {
                calls.add("register");
            }
        };
        // Nothing fires while disabled; after re-enabling, the single listener and the
        // HIGHEST-priority register both run once on the next call.
        TestServer.whileDisabled(() ->
        {
            Events.register(Hit.class, false, hit -> calls.add("single"));
            register.register();
            call();
            assertTrue(calls.isEmpty());
        });
        call();
        assertEquals(Arrays.asList("single", "register"), calls);

        // Unregistering the register leaves the single listener active.
        register.unregister();
        call();
        assertEquals(Arrays.asList("single", "register", "single"), calls);
    }
}
