// Stand-in for the Bukkit API, which no registry here serves: only what fr.obvovan.core calls.
package org.bukkit.event;

public class EventException extends Exception {
    public EventException(String message) {
        super(message);
    }

    public EventException(Throwable cause) {
        super(cause);
    }
}
