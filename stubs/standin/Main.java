// Stand-in server (not a Minecraft server): just enough of a host to load and run Bukkit plugins.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * The console program: loads the plugin.yml given (example/plugin.yml by default), enables the
 * plugin and ticks 20 times a second. Each line read is a command run as the console, or
 * "join NAME", "as NAME LINE" or "stop".
 */
public final class Main {
    private Main() {
    }

    public static void main(String[] args) throws Exception {
        File pluginYml = new File(args.length > 0 ? args[0] : "example/plugin.yml");
        StandInServer server = new StandInServer();
        JavaPlugin plugin = server.loadPlugin(pluginYml, new File("target/plugins"));
        server.getPluginManager().enablePlugin(plugin);

        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line = in.readLine(); line != null; line = in.readLine())
                    lines.add(line);
            } catch (Exception ignored) {
                // Standard input closed
            }
            lines.add("stop");
        }, "Console reader");
        reader.setDaemon(true);
        reader.start();

        long nextTick = System.nanoTime();
        while (true) {
            long wait = nextTick - System.nanoTime();
            if (wait <= 0) {
                server.tick();
                nextTick += TimeUnit.MILLISECONDS.toNanos(50);
                continue;
            }
            String line = lines.poll(wait, TimeUnit.NANOSECONDS);
            if (line == null)
                continue;
            line = line.trim();
            try {
                if (line.equals("stop")) {
                    break;
                } else if (line.startsWith("join ")) {
                    server.getConsoleSender().sendMessage(server.join(line.substring(5).trim()).getName() + " joined the game");
                } else if (line.startsWith("as ")) {
                    String[] words = line.split(" +", 3);
                    StandInPlayer player = server.getPlayer(words[1]);
                    if (player == null || words.length < 3)
                        server.getConsoleSender().sendMessage("Usage: as NAME LINE, for a player who joined");
                    else
                        server.dispatchCommand(player, words[2]);
                } else if (!line.isEmpty()) {
                    server.dispatchCommand(server.getConsoleSender(), line);
                }
            } catch (RuntimeException e) {
                server.getLogger().log(Level.SEVERE, "Command failed: " + line, e);
            }
        }
        server.getPluginManager().disablePlugin(plugin);
        System.exit(0);
    }
}
