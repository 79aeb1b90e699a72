package fr.obvovan.core.command;

import org.bukkit.command.TabCompleter;
import org.bukkit.event.Listener;

/**
 * Base Command management class<br>
 * Register automatically any Event<br>
 */
public abstract class TabCommandEventRegister extends TabCommandRegister implements Listener {

	/**
	 * Register the events and the command to Bukkit
	 */
	@Override
	public boolean register(String cmd, TabCompleter tabCompleter) {
		return super.register(cmd, tabCompleter);
	}
}
