// Stand-in server (not a Minecraft server): just enough of a host to load and run Bukkit plugins.
package standin;

import org.bukkit.command.ConsoleCommandSender;

/**
 * The console: an operator with every permission.
 */
public class StandInConsole extends StandInSender implements ConsoleCommandSender {
    public StandInConsole() {
        super("CONSOLE", true);
    }

    @Override
    public boolean hasPermission(String name) {
        return true;
    }
}
