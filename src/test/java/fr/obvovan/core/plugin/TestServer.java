package fr.obvovan.core.plugin;

import java.io.File;

import org.bukkit.plugin.java.JavaPlugin;

import standin.StandInServer;

/**
 * The stand-in server of the tests, started once with TestPlugin enabled: Core's state is static.
 */
public final class TestServer {
    private static StandInServer server;
    private static JavaPlugin plugin;

    public static synchronized StandInServer get() {
        if (server == null) {
            try {
                server = new StandInServer();
                plugin = server.loadPlugin(new File("src/test/resources/plugin.yml"), new File("target/test-plugins"));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            server.getPluginManager().enablePlugin(plugin);
            server.tick();
        }
        return server;
    }

    /**
     * Disables the plugin, runs what is given while it is disabled, then enables it again.
     */
    public static void whileDisabled(Runnable runnable) {
        get().getPluginManager().disablePlugin(plugin);
        runnable.run();
        server.getPluginManager().enablePlugin(plugin);
    }

    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++)
            get().tick();
    }
}
