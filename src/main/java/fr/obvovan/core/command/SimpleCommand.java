/*
 * Single-method callback that Commands.register adapts into a CommandRegister.
 */
package fr.obvovan.core.command;

import java.util.List;

import org.bukkit.command.Command;

public interface SimpleCommand {
	void execute(CommandUser sender, List<String> args, Command command, String label);
}
