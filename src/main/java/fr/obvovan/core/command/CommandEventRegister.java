package fr.obvovan.core.command;

import org.bukkit.command.TabCompleter;
import org.bukkit.event.Listener;

/**
 * Command class that register automatically any Event
 */
public abstract class CommandEventRegister extends CommandRegister implements Listener {

	/**
	 * Register the events and the command to Bukkit
	 */
	@Override
	public boolean register(String cmd, TabCompleter tabCompleter) {
		return super.register(cmd, tabCompleter);
	}
}
