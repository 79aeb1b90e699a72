/*
 * Records each Core lifecycle hook into a static list that the tests read and clear; the enable
 * entry also notes whether Bukkit already counts the plugin as enabled.
 */
package fr.obvovan.core.plugin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;

/**
 * The plugin the tests run in, on the stand-in server of TestServer.
 */
public class TestPlugin extends Core {
    /**
     * Static so tests read it without the plugin instance, and copy-on-write for reads during
     * server callbacks.
     */
    public static final List<String> calls = new CopyOnWriteArrayList<>();
    @Override
    public void load() {
        calls.add("load");
    }

    @Override
    public void enable() {
        calls.add("enable " + Bukkit.getPluginManager().isPluginEnabled("TestPlugin"));
    }

    @Override
    public void start() {
        calls.add("start");
    }

    @Override
    public void disable() {
        calls.add("disable");
    }
}
