package fr.obvovan.core.event;

import org.bukkit.event.Listener;

/**
 * Abstract class used to register/unregister Bukkit events as a one-piece object
 */
public abstract class EventRegister implements Listener
{
    public EventRegister()
    {

    }

    /**
     * If Core isn't ready yet, Events.register delays the actual registration until it is.
     */
    public void register()
    {
        Events.register(this);
    }

    public void unregister()
    {
        Events.unregister(this);
    }
}
