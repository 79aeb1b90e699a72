// Stand-in server (not a Minecraft server): just enough of a host to load and run Bukkit plugins.
package standin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventException;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.EventExecutor;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plugins by name, their enabling and disabling, and their events, which HandlerList holds.
 */
public class StandInPluginManager implements PluginManager {
    private final Map<String, JavaPlugin> plugins = new ConcurrentHashMap<>();

    public void add(JavaPlugin plugin) {
        plugins.put(plugin.getDescription().getName().toLowerCase(), plugin);
    }

    public JavaPlugin getPlugin(String name) {
        return plugins.get(name.toLowerCase());
    }

    public Iterable<JavaPlugin> getPlugins() {
        return plugins.values();
    }

    public void enablePlugin(JavaPlugin plugin) {
        // No PluginEnableEvent is called here, unlike Bukkit, whose plugin loader fires one after
        // onEnable.
        plugin.setEnabled(true);
    }

    /**
     * Calls onDisable, then cancels the plugin's tasks and drops its event handlers.
     */
    @Override
    public void disablePlugin(Plugin plugin) {
        if (!plugin.isEnabled())
            return;
        ((JavaPlugin) plugin).setEnabled(false);
        // The plugin's services and plugin channels stay registered here, whereas Bukkit's plugin
        // manager also unregisters them, and fires PluginDisableEvent.
        Bukkit.getScheduler().cancelTasks(plugin);
        HandlerList.unregisterAll(plugin);
    }

    @Override
    public boolean isPluginEnabled(String name) {
        JavaPlugin plugin = getPlugin(name);
        return plugin != null && plugin.isEnabled();
    }

    /**
     * Registers each method marked @EventHandler that takes one Event, of the listener's class and
     * its superclasses.
     */
    @Override
    public void registerEvents(Listener listener, Plugin plugin) {
        // There is no check that the plugin is enabled, where Bukkit throws
        // IllegalPluginAccessException, and private handlers declared in superclasses are
        // registered too.
        for (Class<?> type = listener.getClass(); type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                EventHandler handler = method.getAnnotation(EventHandler.class);
                if (handler == null || method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0]))
                    continue;
                method.setAccessible(true);
                EventExecutor executor = (target, event) -> {
                    try {
                        method.invoke(target, event);
                    } catch (InvocationTargetException e) {
                        throw new EventException(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new EventException(e);
                    }
                };
                registerEvent(method.getParameterTypes()[0].asSubclass(Event.class), listener, handler.priority(), executor, plugin, handler.ignoreCancelled());
            }
        }
    }

    @Override
    public void registerEvent(Class<? extends Event> event, Listener listener, EventPriority priority, EventExecutor executor,
                              Plugin plugin, boolean ignoreCancelled) {
        HandlerList.register(event, listener, priority, executor, plugin, ignoreCancelled);
    }

    @Override
    public void callEvent(Event event) {
        HandlerList.call(event);
    }
}
