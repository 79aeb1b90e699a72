/*
 * Fluent builder for one Bukkit scheduler task: after, every and the sync/async setters set delay,
 * period and thread, and run schedules the task for the registered Core plugin and keeps the
 * BukkitTask. Every setter and run refuse to act while a task is held, and cancel drops it so the
 * builder can be set up again. Times are in ticks, or are converted from a TimeUnit at 20 ticks a
 * second.
 */
package fr.obvovan.core.task;

import com.google.common.base.Preconditions;

import fr.obvovan.core.plugin.Core;

import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

@SuppressWarnings({"unused", "FieldCanBeLocal"})
public class DelayedTask {

    // These are ticks per second, so 1000 / 20 gives 50 ms per tick.
    private static final long SECONDS_TO_TICKS = 20;
    private long delay = 0;
    private long period = 0;
    private boolean sync = true;
    private BukkitTask task = null;

    // Returns false when nothing is held; clearing task lets the builder be configured and run
    // again.
    public boolean cancel() {
        if (task != null) {
            task.cancel();
            task = null;
            return true;
        }
        return false;
    }

    // The delay is in ticks, and zero is accepted.
    public DelayedTask after(long delay) {
        Preconditions.checkArgument(delay >= 0, "delay must be positive");
        Preconditions.checkState(task == null, "task already started");
        this.delay = delay;
        return this;
    }

    public DelayedTask after(long delay, TimeUnit unit) {
        Preconditions.checkArgument(delay >= 0, "delay must be positive");
        Preconditions.checkState(task == null, "task already started");
        // The time is truncated to whole ticks of 50 ms: 1500 ms becomes 30 ticks, and 49 ms
        // becomes 0.
        this.delay = unit.toMillis(delay) / (1000 / SECONDS_TO_TICKS);
        return this;
    }

    public DelayedTask every(long period) {
        Preconditions.checkArgument(period >= 0, "period must be positive");
        Preconditions.checkState(task == null, "task already started");
        this.period = period;
        return this;
    }

    public DelayedTask every(long period, TimeUnit unit) {
        Preconditions.checkArgument(period >= 0, "period must be positive");
        Preconditions.checkState(task == null, "task already started");
        // The period uses the same truncation as after: every(1, SECONDS) gives 20 ticks, while 40
        // ms gives 0, which run treats as not repeating.
        this.period = unit.toMillis(period) / (1000 / SECONDS_TO_TICKS);
        return this;
    }

    public DelayedTask async() {
        return async(true);
    }

    public DelayedTask sync() {
        return async(false);
    }

    public DelayedTask async(boolean async) {
        Preconditions.checkState(task == null, "task already started");
        sync = !async;
        return this;
    }

    public DelayedTask async(BukkitRunnable runnable) {
        async();
        return run(runnable);
    }

    public DelayedTask async(Runnable runnable) {
        async();
        return run(runnable);
    }

    // Copies the current period into delay, so it must come after every: every(20).skipFirst()
    // first runs after 20 ticks instead of at once, while skipFirst() called first copies the
    // default period 0.
    public DelayedTask skipFirst() {
        Preconditions.checkState(task == null, "task already started");
        delay = period;
        return this;
    }

    // A period above 0 makes a repeating task that starts after delay; otherwise a delay above 0
    // runs it once later, and with neither it is scheduled without delay. Scheduling goes through
    // the BukkitRunnable itself, so that runnable is tied to its task.
    public DelayedTask run(BukkitRunnable runnable) {
        Preconditions.checkState(task == null, "task already started");
        if (period > 0)
            task = sync ? runnable.runTaskTimer(Core.plugin(), delay, period) : runnable.runTaskTimerAsynchronously(Core.plugin(), delay, period);
        else if (delay > 0)
            task = sync ? runnable.runTaskLater(Core.plugin(), delay) : runnable.runTaskLaterAsynchronously(Core.plugin(), delay);
        else
            task = sync ? runnable.runTask(Core.plugin()) : runnable.runTaskAsynchronously(Core.plugin());
        return this;
    }

    // Engines are refused here because they must start through Engines.register, which reaches
    // uncheckedRun via engineRun.
    public DelayedTask run(Runnable runnable) {
        Preconditions.checkState(task == null, "task already started");
        if (runnable instanceof Engine)
            throw new IllegalArgumentException("Engine should use register method");
        return uncheckedRun(runnable);
    }

    @Deprecated
    public DelayedTask run(Engine engine) {
        throw new UnsupportedOperationException("Engine should use register method");
    }

    // Makes the same timer, delayed or immediate choice as run(BukkitRunnable), but through the
    // Bukkit scheduler, and needs a registered Core to schedule against.
    private DelayedTask uncheckedRun(Runnable runnable) {
        BukkitScheduler scheduler = Bukkit.getScheduler();
        if (period > 0)
            task = sync ? scheduler.runTaskTimer(Core.plugin(), runnable, delay, period) : scheduler.runTaskTimerAsynchronously(Core.plugin(), runnable, delay, period);
        else if (delay > 0)
            task = sync ? scheduler.runTaskLater(Core.plugin(), runnable, delay) : scheduler.runTaskLaterAsynchronously(Core.plugin(), runnable, delay);
        else
            task = sync ? scheduler.runTask(Core.plugin(), runnable) : scheduler.runTaskAsynchronously(Core.plugin(), runnable);
        return this;
    }

    DelayedTask engineRun(Engine engine) {
        return uncheckedRun(engine);
    }

    public boolean isSync() {
        return sync;
    }

    // Reports only that a task is held: it becomes true when run schedules and false after cancel.
    public boolean isRunning() {
        return task != null;
    }

    public long getDelay() {
        return delay;
    }

    public long getPeriod() {
        return period;
    }

    public BukkitTask getTask() {
        return task;
    }

}
