/*
 * Registers one command, "greet", when the plugin enables, and logs a usage hint when it starts.
 * With no argument the sender greets itself. With a name, the command looks for an online player
 * whose name matches it, ignoring case, greets that player and tells the sender. Tab completion
 * offers online player names, and only for the first word.
 */
package example;

import fr.obvovan.core.command.CommandOptions;
import fr.obvovan.core.command.CommandUser;
import fr.obvovan.core.command.TabCommandRegister;
import fr.obvovan.core.helpers.Players;
import fr.obvovan.core.plugin.Core;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.entity.Player;

/**
 * An example plugin built on Core: one command, "greet [player]", that needs the permission
 * example.greet and completes online player names.
 */
public class ExamplePlugin extends Core {

    @Override
    public void enable() {
        // The permission check comes from the CommandOptions annotation on GreetCommand, so
        // registering only needs the name.
        new GreetCommand().register("greet");
    }

    @Override
    public void start() {
        Core.info("Started: try \"greet\", \"join Steve\", \"as Steve greet\" or \"greet Steve\"");
    }

    @Override
    public void disable() {
    }

    @CommandOptions(requirePermission = "example.greet")
    private static class GreetCommand extends TabCommandRegister {

        @Override
        protected void execute(CommandUser sender, List<String> args, Command command, String label) {
            // With no argument the greeting goes back to the sender.
            CommandUser target = sender;
            if (!args.isEmpty()) {
                // Start empty so that an unmatched name can be detected below.
                target = CommandUser.ofEmpty();
                // The loop does not break, so if several online names match ignoring case, the
                // last one wins.
                for (Player player : Players.online())
                    if (player.getName().equalsIgnoreCase(args.get(0)))
                        target = CommandUser.of(player);
                // No online player matched the name, so only the sender hears about it and nobody
                // is greeted.
                if (target.isEmpty()) {
                    sender.tell(ChatColor.RED + "No player named " + args.get(0) + " is online.");
                    return;
                }
                sender.tell("You greeted " + target.getName() + ".");
            }
            target.tell(ChatColor.GREEN + "Hello, " + target.getName() + "!");
        }

        @Override
        public List<String> complete(CommandUser sender, List<String> args, String lastArgument, Command command, String label) {
            // args holds the words before the one being completed, so a non-empty list means the
            // second or a later word, which gets no suggestions.
            if (!args.isEmpty())
                return EMPTY_LIST;
            List<String> names = new ArrayList<>();
            for (Player player : Players.online())
                names.add(player.getName());
            // filter keeps the names that start with the partly typed word, ignoring case.
            return filter(names, lastArgument);
        }
    }
}
