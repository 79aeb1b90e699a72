/*
 * Ties a Bukkit plugin's lifecycle to static hooks so other code can reach the plugin and react to
 * its stages. onEnable registers the single instance and its logger, calls enable(), then drains
 * the whenReady queue and enables registered components. start(), the whenStarted queue and each
 * component's start() follow in a task scheduled through Tasks.run. onDisable calls disable(),
 * disables components in reverse registration order and clears the instance. All state is static,
 * so one Core can be registered at a time, and the static helpers need onEnable to have run.
 */
package fr.obvovan.core.plugin;

import fr.obvovan.core.command.CommandUser;
import fr.obvovan.core.helpers.Logs;
import fr.obvovan.core.task.Tasks;
import fr.obvovan.core.util.Component;
import fr.obvovan.core.util.Consumer;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.Iterator;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

@SuppressWarnings("unused")
public abstract class Core extends JavaPlugin {

    /**
     * Consumers wait here until their stage is reached; each queue is run in insertion order and
     * then cleared, and requests made after the stage run at once instead.
     */
    private static final Deque<Consumer<Core>> waitingReady = new ArrayDeque<>();
    private static final Deque<Consumer<Core>> waitingStarted = new ArrayDeque<>();
    /**
     * Registration order is kept: components are enabled and started front to back and disabled
     * back to front.
     */
    private static final Deque<Component> components = new ArrayDeque<>();

    private static CommandUser console = CommandUser.ofConsole();

    private static Core instance;
    private static boolean started = false;
    private static Logs logger;
    /**
     * These flags let registerComponent bring a late component up to the stage the others have
     * reached.
     */
    private static boolean componentsEnabled = false;
    private static boolean componentsStarted = false;

    public void load() {
        // Does nothing by default
    }

    public abstract void enable();

    public abstract void start();

    public abstract void disable();

    @Override
    public void onLoad() {
        load();
    }

    @Override
    public void onEnable() {
        // A second Core enabled while one is registered is refused, since every static helper
        // reads the one instance.
        if (instance != null)
            throw new IllegalStateException("Instance already registered!");

        instance = this;
        String prefix = getDescription().getName();
        // The logger is named after the plugin and set before enable(), so info and warning
        // already work inside it.
        logger = Logs.of(prefix);

        enable();

        // If enable() disabled the plugin, the waiting queues and components are left untouched.
        if (!isEnabled()) return;

        // Run actions waiting for the plugin to be ready
        for (Consumer<Core> consumer : waitingReady)
            consumer.accept(this);
        waitingReady.clear();

        // Trigger components once plugin has been initialized
        for (Component component : components)
            component.enable();
        componentsEnabled = true;

        info(getDescription().getName() + " is now enabled!");

        // start() is deferred to a scheduled task so it runs after enabling has returned; started
        // is set first, so whenStarted calls made inside start() run immediately rather than
        // queue.
        Tasks.run(new Runnable() {
            @Override
            public void run() {
                // Everything is started up!
                started = true;
                start();

                // Run started tasks
                for (Consumer<Core> consumer : waitingStarted)
                    consumer.accept(instance);
                waitingStarted.clear();

                // Trigger components
                for (Component component : components)
                    component.start();
                componentsStarted = true;
            }
        });
    }

    @Override
    public void onDisable() {
        started = false;

        disable();

        // Reverse order means each component is disabled before any that was registered ahead of
        // it.
        Iterator<Component> iterator = components.descendingIterator();
        while (iterator.hasNext())
            iterator.next().disable();
        componentsStarted = false;
        componentsEnabled = false;

        info(getDescription().getName() + " v" + getDescription().getVersion() + " disabled.");
        // Clearing the instance lets a later onEnable register again; the logger is kept, so info
        // still works afterwards.
        instance = null;
    }

    public static JavaPlugin plugin() {
        return instance;
    }

    @SuppressWarnings("unchecked")
    public static <T extends Core> T instance() {
        return (T) instance;
    }

    public static FileConfiguration config() {
        // Only valid while an instance is registered; with none this throws NullPointerException.
        return instance.getConfig();
    }

    public static void info(String msg) {
        logger.info(msg);
    }

    public static void warning(String msg) {
        logger.warning(msg);
    }

    public static void severe(String msg) {
        logger.severe(msg);
    }

    public static void severe(String msg, Throwable thrown) {
        logger.severe(msg, thrown);
    }

    public static void output(String msg) {
        console.tell(msg);
    }

    public static boolean isReady() {
        return instance != null && instance.isEnabled();
    }

    public static boolean isStarted() {
        return started;
    }

    public static void whenReady(Consumer<Core> consumer) {
        if (isReady())
            consumer.accept(instance);
        else
            waitingReady.add(consumer);
    }

    public static void whenStarted(Consumer<Core> consumer) {
        if (isStarted())
            consumer.accept(instance);
        else
            waitingStarted.add(consumer);
    }

    /**
     * A component added after enabling is enabled straight away, and also started if startup has
     * finished, so it never misses a stage.
     */
    public static void registerComponent(Component component) {
        components.add(component);
        if (componentsEnabled) {
            component.enable();
            if (componentsStarted)
                component.start();
        }
    }

    /**
     * Returns the first component, in registration order, that is an instance of type, or null if
     * there is none.
     */
    public static <T extends Component> T getComponent(Class<T> type) {
        for (Component component : components) {
            if (type.isInstance(component))
                return type.cast(component);
        }
        return null;
    }

    public static Collection<Component> getComponents() {
        // This is a read-only view over the live deque, so later registrations show through it.
        return Collections.unmodifiableCollection(components);
    }

}
