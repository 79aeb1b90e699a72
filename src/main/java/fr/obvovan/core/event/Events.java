/*
 * Registers Bukkit listeners under the Core plugin, deferring the registration through
 * Core.whenReady when Core is not ready yet, so callers may register early and still get the
 * listener back at once. The SingleListener overloads default to NORMAL priority and to not
 * ignoring cancelled events, and funnel into one method that wraps the listener in an
 * EventExecutor for a single event class. Unregistering removes a listener, or every listener of a
 * plugin, from all handler lists.
 */
package fr.obvovan.core.event;

import fr.obvovan.core.plugin.Core;
import fr.obvovan.core.util.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventException;
import org.bukkit.event.EventPriority;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.EventExecutor;
import org.bukkit.plugin.Plugin;

/**
 * Utility class used to register/unregister events in an easier way
 */
public class Events
{
    /**
     * Registers every handler method of the listener; when Core is not ready the listener is
     * returned before registration happens.
     */
    public static Listener register(Listener listener)
    {
        if(Core.isReady()) Bukkit.getPluginManager().registerEvents(listener, Core.plugin());
        else
        {
            Core.whenReady(new Consumer<Core>()
            {
                @Override
                public void accept(Core input)
                {
                    Bukkit.getPluginManager().registerEvents(listener, Core.plugin());
                }
            });
        }

        return listener;
    }

    public static void unregister(Listener listener)
    {
        HandlerList.unregisterAll(listener);
    }

    public static void unregister(Plugin plugin)
    {
        HandlerList.unregisterAll(plugin);
    }

    public static <T extends Event> Listener register(final Class<T> clazz,
                                                      final SingleListener<T> listener)
    {
        return register(clazz, EventPriority.NORMAL, false, listener);
    }

    public static <T extends Event> Listener register(final Class<T> clazz,
                                                      final boolean ignoreCancelled,
                                                      final SingleListener<T> listener)
    {
        return register(clazz, EventPriority.NORMAL, ignoreCancelled, listener);
    }

    public static <T extends Event> Listener register(final Class<T> clazz,
                                                      final EventPriority priority,
                                                      final SingleListener<T> listener)
    {
        return register(clazz, priority, false, listener);
    }

    public static <T extends Event> Listener register(final Class<T> clazz,
                                                      final EventPriority priority,
                                                      final boolean ignoreCancelled,
                                                      final SingleListener<T> listener)
    {
        // The callback calls this same method again once Core is ready, taking the registration
        // path below; the listener returned here is not registered yet.
        if(!Core.isReady())
        {
            Core.whenReady(new Consumer<Core>()
            {
                @Override
                public void accept(Core core)
                {
                    Events.register(clazz, priority, ignoreCancelled, listener);
                }
            });
            return listener;
        }

        EventExecutor executor = new EventExecutor()
        {
            @Override
            public void execute(Listener l, Event e) throws EventException
            {
                // The executor is bound to one listener; being invoked with any other signals a
                // mismatched registration.
                if(l != listener) throw new EventException(
                        "Wrong listener given (got " + l.getClass() + ", expected " + listener);

                // Events that are not instances of clazz are skipped silently rather than cast.
                if (clazz.isInstance(e))
                {
                    try
                    {
                        listener.on(clazz.cast(e));
                    }
                    catch(Throwable t)
                    {
                        // Any failure in the handler, errors included, is wrapped so the plugin
                        // manager handles it as an event exception.
                        throw new EventException(t);
                    }
                }
            }
        };

        Bukkit.getPluginManager().registerEvent(
                clazz,
                listener,
                priority,
                executor,
                Core.plugin(),
                ignoreCancelled
        );

        return listener;
    }
}
