// Stand-in server (not a Minecraft server): just enough of a host to load and run Bukkit plugins.
package standin;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.ConsoleHandler;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The server: it loads plugins from their plugin.yml, lets players join by name and runs command
 * lines. It becomes Bukkit's server when it is built.
 */
public class StandInServer implements Server {
    private final Logger logger = Logger.getLogger("StandInServer");
    private final StandInConsole console = new StandInConsole();
    private final StandInPluginManager pluginManager = new StandInPluginManager();
    private final StandInScheduler scheduler = new StandInScheduler();
    private final Map<String, StandInPlayer> players = new ConcurrentHashMap<>();
    private final StandInMessenger messenger = new StandInMessenger();
    private final StandInServices services = new StandInServices();

    public StandInServer() {
        logger.setUseParentHandlers(false);
        ConsoleHandler handler = new ConsoleHandler();
        handler.setFormatter(new Formatter() {
            @Override
            public String format(LogRecord record) {
                String thrown = record.getThrown() == null ? "" : " " + record.getThrown() + System.lineSeparator();
                return "[" + record.getLevel() + "] " + record.getMessage() + System.lineSeparator() + thrown;
            }
        });
        logger.addHandler(handler);
        Bukkit.setServer(this);
    }

    /**
     * Reads the plugin.yml, builds its main class with its data folder (the plugin's name under
     * pluginsFolder), and calls onLoad.
     */
    public JavaPlugin loadPlugin(File pluginYml, File pluginsFolder) throws IOException, ReflectiveOperationException {
        try (Reader reader = Files.newBufferedReader(pluginYml.toPath(), StandardCharsets.UTF_8)) {
            return loadPlugin(reader, pluginsFolder);
        }
    }

    public JavaPlugin loadPlugin(Reader pluginYml, File pluginsFolder) throws ReflectiveOperationException {
        PluginDescriptionFile description = new PluginDescriptionFile(pluginYml);
        JavaPlugin plugin = Class.forName(description.getMain()).asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
        plugin.init(description, new File(pluginsFolder, description.getName()));
        pluginManager.add(plugin);
        plugin.onLoad();
        return plugin;
    }

    public StandInPlayer join(String name) {
        StandInPlayer player = new StandInPlayer(name);
        players.put(name.toLowerCase(), player);
        return player;
    }

    public StandInPlayer getPlayer(String name) {
        // Only an exact name, in any letter case, is found here, whereas Bukkit's server also
        // returns an online player whose name merely starts with the given text.
        return players.get(name.toLowerCase());
    }

    /**
     * Scheduled tasks run only when this is called, whereas a real server ticks on its own, about
     * twenty times a second.
     */
    public void tick() {
        scheduler.tick();
    }

    private PluginCommand findCommand(String label) {
        for (JavaPlugin plugin : pluginManager.getPlugins()) {
            PluginCommand command = plugin.isEnabled() ? plugin.getCommand(label) : null;
            if (command != null)
                return command;
        }
        return null;
    }

    /**
     * Runs a line such as "greet Steve" through the executor of the plugin command it names.
     */
    @Override
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split(" +");
        // Only commands of enabled plugins are found, so the commands a real server has built in,
        // such as version or plugins, give "Unknown command" here.
        PluginCommand command = findCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /**
     * The completions of a line's last word, as its command's TabCompleter gives them; a line
     * ending with a space completes an empty word.
     */
    public List<String> tabComplete(CommandSender sender, String commandLine) {
        String[] words = commandLine.replaceAll("^ +", "").split(" +", -1);
        PluginCommand command = findCommand(words[0]);
        List<String> completions = command == null ? null : command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
        return completions == null ? new ArrayList<>() : completions;
    }

    @Override
    public Logger getLogger() {
        return logger;
    }

    @Override
    public StandInConsole getConsoleSender() {
        return console;
    }

    @Override
    public StandInPluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public StandInScheduler getScheduler() {
        return scheduler;
    }

    @Override
    public Collection<? extends Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    @Override
    public Player getPlayer(UUID id) {
        for (StandInPlayer player : players.values())
            if (player.getUniqueId().equals(id))
                return player;
        return null;
    }

    @Override
    public StandInMessenger getMessenger() {
        return messenger;
    }

    @Override
    public ServicesManager getServicesManager() {
        return services;
    }
}
