/*
 * Lazily builds the one server shared by all tests: it loads the plugin from the test plugin.yml
 * into a temporary plugins folder, enables it and ticks once. The other helpers go through get so
 * the server exists first, then toggle the plugin, load the Vault plugin description into the same
 * folder, or advance ticks.
 */
package fr.obvovan.core.plugin;

import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;

import org.bukkit.plugin.java.JavaPlugin;

import standin.StandInServer;
import standin.StandInVault;

/**
 * The stand-in server of the tests, started once with TestPlugin enabled: Core's state is static.
 */
public final class TestServer {
    private static StandInServer server;
    private static JavaPlugin plugin;
    private static File folder;

    /**
     * synchronized so two tests starting at once cannot both build a server.
     */
    public static synchronized StandInServer get() {
        if (server == null) {
            try {
                server = new StandInServer();
                folder = Files.createTempDirectory("plugins").toFile();
                plugin = server.loadPlugin(new File("src/test/resources/plugin.yml"), folder);
            } catch (Exception e) {
                // Loading failures become unchecked so callers need no throws clause.
                throw new IllegalStateException(e);
            }
            server.getPluginManager().enablePlugin(plugin);
            // Ticks once so work scheduled during enable has run before get returns.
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

    public static JavaPlugin enableVault() throws ReflectiveOperationException {
        // get runs first so server and folder are set before they are used.
        JavaPlugin vault = get().loadPlugin(new StringReader(StandInVault.PLUGIN_YML), folder);
        server.getPluginManager().enablePlugin(vault);
        return vault;
    }

    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++)
            get().tick();
    }
}
