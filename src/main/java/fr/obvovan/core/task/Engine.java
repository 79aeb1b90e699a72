/*
 * A periodic task that also listens for events. start, reached through Engines.register, lets the
 * subclass configure a fresh DelayedTask and requires it unscheduled and repeating. It then
 * registers the listener, schedules run through engineRun and records the engine in Engines.
 */
package fr.obvovan.core.task;

import fr.obvovan.core.event.Events;

import org.bukkit.event.Listener;

/**
 * Represent a engine that can be unregistered and registered at any point.
 *
 * @see Engines
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public abstract class Engine implements Runnable, Listener {

    private DelayedTask task;

    // Fails if any registered engine is an instance of this class; returns false, so register
    // gives null, when configure returns null; a task configure already scheduled is cancelled
    // before the exception.
    boolean start() {
        if (Engines.isEnabled(this.getClass()))
            throw new IllegalStateException("Cannot start again same engine !");

        DelayedTask task = configure(Tasks.create());
        if (task == null)
            return false;

        if (task.isRunning()) {
            task.getTask().cancel();
            throw new IllegalStateException("Engine can't not be started using EngineOptions");
        }
        if (task.getPeriod() <= 0)
            throw new IllegalStateException("Engine must be periodic");

        Events.register(this);
        this.task = task.engineRun(this);
        Engines.engines.add(this);
        return true;
    }

    protected abstract DelayedTask configure(DelayedTask task);

    public DelayedTask getTask() {
        return task;
    }

}
