/*
 * Static shortcuts over the Bukkit scheduler for the registered Core plugin: the after and every
 * factories start a DelayedTask builder, and run and async schedule a task once without delay, on
 * the main thread or asynchronously.
 */
package fr.obvovan.core.task;

import fr.obvovan.core.plugin.Core;

import java.util.concurrent.TimeUnit;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitRunnable;

@SuppressWarnings("unused")
public class Tasks {

    /**
     * Cancels every task the given plugin has scheduled, not only those made here.
     */
    public static void unregister(Plugin plugin) {
        Bukkit.getScheduler().cancelTasks(plugin);
    }

    public static void unregister(int taskId) {
        Bukkit.getScheduler().cancelTask(taskId);
    }

    private Tasks() {
    }

    /**
     * Nothing is scheduled until run is called on the returned builder.
     */
    public static DelayedTask create() {
        return new DelayedTask();
    }

    /**
     * The delay and period are in ticks unless a TimeUnit is given; with a unit they are truncated
     * to whole ticks of 50 ms.
     */
    public static DelayedTask after(long delay) {
        return new DelayedTask().after(delay);
    }

    public static DelayedTask after(long delay, TimeUnit unit) {
        return new DelayedTask().after(delay, unit);
    }

    public static DelayedTask every(long period) {
        return new DelayedTask().every(period);
    }

    public static DelayedTask every(long period, TimeUnit unit) {
        return new DelayedTask().every(period, unit);
    }

    /**
     * Scheduling through the BukkitRunnable ties the task to that runnable, which Bukkit allows
     * only once per instance.
     */
    public static void run(BukkitRunnable runnable) {
        runnable.runTask(Core.plugin());
    }

    public static void async(BukkitRunnable runnable) {
        runnable.runTaskAsynchronously(Core.plugin());
    }

    public static void run(Runnable runnable) {
        Bukkit.getScheduler().runTask(Core.plugin(), runnable);
    }

    public static void async(Runnable runnable) {
        Bukkit.getScheduler().runTaskAsynchronously(Core.plugin(), runnable);
    }

}
