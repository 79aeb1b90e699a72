package fr.obvovan.core.task;

import fr.obvovan.core.event.Events;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Deque;

/**
 * Helper class registering engine that can be turned off and replayed.<br>
 * <p>
 * Engine doesn't start automatically, you must call {@link #register(Engine)} and they'll be stored internally.<br>
 * Then, during registration, {@link Engine#configure(DelayedTask)} will be called, you need to setup a {@link
 * DelayedTask} and return it.<br>
 *
 * @see Engine
 * @see Tasks
 */
public class Engines {

    /**
     * Package-private so that Engine.start can add to it directly.
     */
    static Deque<Engine> engines = new ArrayDeque<>();

    private Engines() {
    }

    public static boolean isEnabled(Class<? extends Engine> clazz) {
        for (Engine engine : engines) {
            if (clazz.isInstance(engine))
                return true;
        }
        return false;
    }

    /**
     * Returns the live deque, not a copy, so callers see and can make changes.
     */
    public static Collection<Engine> getEngines() {
        return engines;
    }

    /**
     * Returns the first registered engine of that type, subclasses included, or null.
     */
    public static <T extends Engine> T getEngine(Class<T> clazz) {
        for (Engine engine : engines) {
            if (clazz.isInstance(engine))
                return clazz.cast(engine);
        }
        return null;
    }

    /**
     * Returns null when configure declined by returning null.
     */
    public static <T extends Engine> T register(T engine) {
        return engine.start() ? engine : null;
    }

    public static void unregister(Engine engine) {
        // Throws NullPointerException for an engine that was never started, because its task is
        // null.
        engine.getTask().cancel();
        Events.unregister(engine);
        engines.remove(engine);
    }

}
