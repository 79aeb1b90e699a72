/*
 * Base for command handlers, where a subclass supplies execute. The constructor reads the class's
 * CommandOptions annotation once into three final fields, and onCommand checks those fields on
 * every call. onCommand rejects non-players and senders lacking the permission with a message,
 * then wraps the sender and arguments and calls execute, always returning true. Default messages
 * are copied from Commands at construction, so later changes there do not reach existing
 * instances.
 */
package fr.obvovan.core.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * Base Command management class
 */
public abstract class CommandRegister implements CommandExecutor {

	protected final boolean mutableArgs;
	protected final String requirePlayer;
	protected final String[] requirePermission;

	// Constructor
	protected CommandRegister() {

		final CommandOptions annotation = this.getClass().getAnnotation(CommandOptions.class);

		// Default options
		if (annotation == null) {
			this.mutableArgs = false;
			this.requirePlayer = null;
			this.requirePermission = null;

		} else {
			this.mutableArgs = annotation.mutableArgs();

			final String[] requirePlayerMsg = annotation.requirePlayerMsg();
			// A one-element requirePlayerMsg turns on the player requirement even when
			// requirePlayer is false; more than one message is rejected just after.
			this.requirePlayer = (annotation.requirePlayer() || requirePlayerMsg.length == 1) ? (requirePlayerMsg.length == 1 ? requirePlayerMsg[0] : Commands.getPlayerMessage()) : null;
			if (requirePlayerMsg.length > 1)
				throw new IllegalArgumentException("@CommandOptions.requirePlayerMsg needs only 1 parameter !");

			final String[] requirePermission = annotation.requirePermission();
			// A lone permission gets the current default message as its second element, so
			// requirePermission is either null or two long.
			if (requirePermission.length == 0)
				this.requirePermission = null;
			else if (requirePermission.length == 1)
				this.requirePermission = new String[]{requirePermission[0], Commands.getPermissionMessage()};
			else if (requirePermission.length == 2)
				this.requirePermission = requirePermission;
			else
				throw new IllegalArgumentException("@CommandOptions.requirePermission needs 1 or 2 parameters !");
		}
	}

	protected abstract void execute(CommandUser sender, List<String> args, Command command, String label);

	public boolean register(String cmd) {
		return this.register(cmd, null);
	}

	public boolean register(String cmd, TabCompleter tabCompleter) {
		return Commands.register(cmd, this, tabCompleter);
	}

	public boolean unregister() {
		return Commands.unregister(this);
	}

	@Override
	public boolean onCommand(CommandSender commandSender, Command command, String label, String[] allArguments) {
		if (this.requirePlayer != null && !(commandSender instanceof Player)) {
			commandSender.sendMessage(this.requirePlayer);
			return true;
		}

		if (this.requirePermission != null && !commandSender.hasPermission(this.requirePermission[0])) {
			// The message may carry a <permission> placeholder, which is replaced here by the
			// permission name.
			commandSender.sendMessage(this.requirePermission[1].replace("<permission>", this.requirePermission[0]));
			return true;
		}

		// Arrays.asList gives a fixed-size list over the arguments array; mutableArgs swaps in an
		// ArrayList copy.
		List<String> list = Arrays.asList(allArguments);
		if (this.mutableArgs) {
			list = new ArrayList<>(list);
		}

		this.execute(new CommandUser(commandSender), list, command, label);
		return true;
	}
}
