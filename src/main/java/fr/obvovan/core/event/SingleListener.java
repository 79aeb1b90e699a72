/*
 * A listener with one callback for events of type T.
 */
package fr.obvovan.core.event;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface SingleListener<T extends Event> extends Listener
{
    public void on(T event);
}
