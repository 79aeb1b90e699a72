// Stand-in for the Bukkit API, which no registry here serves: only what fr.obvovan.core calls.
package org.bukkit.event;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.plugin.EventExecutor;
import org.bukkit.plugin.Plugin;

/**
 * Holds every registration itself, for all event types; the plugin manager adds to it and calls
 * through it.
 */
public final class HandlerList {
    private static final List<Registration> registrations = new CopyOnWriteArrayList<>();

    private HandlerList() {
    }

    public static void register(Class<? extends Event> type, Listener listener, EventPriority priority,
                                EventExecutor executor, Plugin plugin, boolean ignoreCancelled) {
        registrations.add(new Registration(type, listener, priority, executor, plugin, ignoreCancelled));
    }

    public static void unregisterAll(Listener listener) {
        registrations.removeIf(registration -> registration.listener == listener);
    }

    public static void unregisterAll(Plugin plugin) {
        registrations.removeIf(registration -> registration.plugin == plugin);
    }

    /**
     * Runs the handlers whose event type matches, by priority; a cancelled event skips those that
     * ignore cancelled events. A failing handler is logged and the others still run.
     */
    public static void call(Event event) {
        List<Registration> matching = new ArrayList<>();
        for (Registration registration : registrations)
            if (registration.type.isInstance(event))
                matching.add(registration);
        matching.sort(Comparator.comparing(registration -> registration.priority));

        for (Registration registration : matching) {
            if (registration.ignoreCancelled && event instanceof Cancellable && ((Cancellable) event).isCancelled())
                continue;
            try {
                registration.executor.execute(registration.listener, event);
            } catch (EventException e) {
                Bukkit.getLogger().log(Level.SEVERE, "Could not pass " + event.getClass().getSimpleName() + " to " + registration.plugin, e);
            }
        }
    }

    private static final class Registration {
        private final Class<? extends Event> type;
        private final Listener listener;
        private final EventPriority priority;
        private final EventExecutor executor;
        private final Plugin plugin;
        private final boolean ignoreCancelled;

        private Registration(Class<? extends Event> type, Listener listener, EventPriority priority,
                             EventExecutor executor, Plugin plugin, boolean ignoreCancelled) {
            this.type = type;
            this.listener = listener;
            this.priority = priority;
            this.executor = executor;
            this.plugin = plugin;
            this.ignoreCancelled = ignoreCancelled;
        }
    }
}
