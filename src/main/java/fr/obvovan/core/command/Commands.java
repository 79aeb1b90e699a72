/*
 * Static helper that binds executors and tab completers to commands of the plugin returned by
 * Core.plugin(), and removes those bindings. When an executor is also a Listener, registering it
 * also registers its events through Events, and unregistering removes them, so Listener command
 * classes need no separate event setup. It also holds the two default error messages that
 * CommandRegister copies when an instance is constructed.
 */
package fr.obvovan.core.command;

import com.google.common.base.Preconditions;

import fr.obvovan.core.event.Events;
import fr.obvovan.core.plugin.Core;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Commands {
	private static String permissionMessage = ChatColor.RED + "I'm sorry, but you do not have permission to perform this command.";
	private static String playerMessage = ChatColor.RED + "I'm sorry, but you must be a player to perform this command.";

	public static boolean register(String name, SimpleCommand simpleCommand) {
		// Adapts a SimpleCommand into an anonymous CommandRegister, which carries no
		// CommandOptions annotation, so it gets no player or permission checks and immutable
		// arguments.
		return Commands.register(name, new CommandRegister() {
			@Override
			public void execute(CommandUser user, List<String> args, Command command, String alias) {
				simpleCommand.execute(user, args, command, alias);
			}
		});
	}

	public static boolean register(String name, CommandExecutor commandExecutor) {
		return Commands.register(name, commandExecutor, null);
	}

	public static boolean register(String name, CommandExecutor commandExecutor, TabCompleter tabCompleter) {
		final PluginCommand pluginCommand = Core.plugin().getCommand(name);

		// Fails when the name is not a command of this plugin or there is nothing to set; a null
		// executor or completer leaves the existing one in place.
		if (pluginCommand == null || (commandExecutor == null && tabCompleter == null)) {
			return false;
		}

		if (commandExecutor != null) {
			pluginCommand.setExecutor(commandExecutor);
		}

		if (tabCompleter != null) {
			pluginCommand.setTabCompleter(tabCompleter);
		}

		if (commandExecutor instanceof Listener) {
			Events.register((Listener) commandExecutor);
		}

		return true;
	}

	/**
	 * Clears whatever executor and completer the command has, first unregistering the executor's
	 * events when it is a Listener.
	 */
	public static boolean unregister(String name) {
		final PluginCommand pluginCommand = Core.plugin().getCommand(name);

		if (pluginCommand == null) {
			return false;
		}

		final CommandExecutor commandExecutor = pluginCommand.getExecutor();
		if (commandExecutor instanceof Listener) {
			Events.unregister((Listener) commandExecutor);
		}

		pluginCommand.setExecutor(null);
		pluginCommand.setTabCompleter(null);
		return true;
	}

	public static boolean unregister(String name, CommandExecutor commandExecutor) {
		final PluginCommand pluginCommand = Core.plugin().getCommand(name);

		// Succeeds only when the command's current executor equals the given one, so a binding
		// held by another executor is left intact.
		if (pluginCommand == null || commandExecutor == null || !pluginCommand.getExecutor().equals(commandExecutor))
			return false;

		if (commandExecutor instanceof Listener) {
			Events.unregister((Listener) commandExecutor);
		}

		pluginCommand.setExecutor(null);
		pluginCommand.setTabCompleter(null);
		return true;
	}

	public static boolean unregister(CommandExecutor commandExecutor) {
		boolean atLeastOne = false;
		// Scans every command in the plugin description and clears each one bound to this
		// executor; the Listener is unregistered even when none matched.
		for (String cmd : Core.plugin().getDescription().getCommands().keySet()) {
			PluginCommand command = Core.plugin().getCommand(cmd);
			if (command.getExecutor().equals(commandExecutor)) {
				command.setExecutor(null);
				command.setTabCompleter(null);
				atLeastOne = true;
			}
		}

		if (commandExecutor instanceof Listener) {
			Events.unregister((Listener) commandExecutor);
		}

		return atLeastOne;
	}

	/**
	 * Command names come from the given plugin's description, and each is looked up on that
	 * plugin and cleared as unregister(String) does.
	 */
	public static void unregister(Plugin plugin) {
		for (final String cmd : plugin.getDescription().getCommands().keySet()) {
			final PluginCommand pluginCommand = ((JavaPlugin) plugin).getCommand(cmd);
			if (pluginCommand.getExecutor() instanceof Listener) {
				Events.unregister((Listener) pluginCommand.getExecutor());
			}

			pluginCommand.setExecutor(null);
			pluginCommand.setTabCompleter(null);
		}
	}

	/**
	 * Sets both defaults; only CommandRegister instances constructed afterwards pick up the new
	 * text.
	 */
	public static void setErrorMessage(String errorMessage) {
		Preconditions.checkNotNull(errorMessage);
		Commands.permissionMessage = errorMessage;
		Commands.playerMessage = errorMessage;
	}

	public static void setPermissionMessage(String permissionMessage) {
		Preconditions.checkNotNull(permissionMessage);
		Commands.permissionMessage = permissionMessage;
	}

	public static void setPlayerMessage(String playerMessage) {
		Preconditions.checkNotNull(playerMessage);
		Commands.playerMessage = playerMessage;
	}

	public static String getPermissionMessage() {
		return Commands.permissionMessage;
	}

	public static String getPlayerMessage() {
		return Commands.playerMessage;
	}
}
