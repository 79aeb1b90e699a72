/*
 * Extends CommandRegister with tab completion. onTabComplete applies the same player and
 * permission options, splits off the argument being typed, and hands both to the subclass's
 * complete. register always installs the instance itself as completer, and the filter helpers
 * narrow candidates by a case-insensitive prefix.
 */
package fr.obvovan.core.command;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * Base Command management class
 */
public abstract class TabCommandRegister extends CommandRegister implements TabCompleter {
	protected static final List<String> EMPTY_LIST = Collections.<String>emptyList();

	public abstract List<String> complete(CommandUser sender, List<String> args, String lastArgument, Command command, String label);

	@Override
	public List<String> onTabComplete(CommandSender commandSender, Command command, String label, String[] allArguments) {
		// A sender who fails either check gets an empty list and no message, unlike in onCommand.
		if ((this.requirePlayer != null && !(commandSender instanceof Player))
				|| (this.requirePermission != null && !commandSender.hasPermission(this.requirePermission[0])))
			return EMPTY_LIST;

		final List<String> argsList;
		final String lastArgument;

		// Each branch splits the last argument off as lastArgument, which is null when there are
		// no arguments, leaving only completed words in argsList; only the mutableArgs branch
		// yields a modifiable list.
		if (this.mutableArgs) {
			argsList = new ArrayList<>(Arrays.asList(allArguments));
			lastArgument = argsList.size() == 0 ? null : argsList.remove(argsList.size()-1);
		} else if(allArguments.length == 0) {
			argsList = Arrays.asList(allArguments);
			lastArgument = null;
		} else {
			argsList = Arrays.asList(Arrays.copyOf(allArguments, allArguments.length-1));
			lastArgument = allArguments[allArguments.length-1];
		}

		return this.complete(new CommandUser(commandSender), argsList, lastArgument, command, label);
	}

	protected List<String> filter(List<String> completions) {
		if (completions == null) return completions;

		// A single match gets a trailing space appended and is returned as an immutable singleton
		// list.
		if (completions.size() == 1)
			return Collections.<String>singletonList(completions.get(0) + " ");

		return completions;
	}

	protected List<String> filter(Collection<String> completions, String lastArgument) {
		final List<String> l = new ArrayList<>();
		// A null lastArgument becomes an empty prefix that every candidate matches; both sides are
		// lowercased with the default locale.
		final String search = (lastArgument == null ? "" : lastArgument.toLowerCase());

		for (final String w : completions) {
			if (w.toLowerCase().startsWith(search)) {
				l.add(w);
			}
		}
		return this.filter(l);
	}

	@Override
	public boolean register(String cmd, TabCompleter tabCompleter) {

		if (tabCompleter == null) {
			return super.register(cmd, this);
		} else {
			throw new IllegalArgumentException("TabCommandRegister can't have another TabCompleter");
		}
	}
}
