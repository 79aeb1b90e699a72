package fr.obvovan.core.helpers;

import fr.obvovan.core.command.CommandUser;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

/**
 * This class is used instead of Bukkit loggers. It's main advantage is colors.
 */
public class Logs {
    /**
     * ROOT has a null prefix, so its lines carry no prefix; it is not stored in the loggers map.
     */
    private static final Logs ROOT = new Logs(null);
    /**
     * Keyed by the lowercased prefix, so "Core" and "core" share one instance, which keeps the
     * case of the first prefix used.
     */
    private static final Map<String, Logs> loggers = new HashMap<>();

    /**
     * @return The "root" Logs, a logs without a name that will only show messages
     */
    public static Logs root() {
        return ROOT;
    }

    /**
     * @param cls The class to create a Logs for
     * @return A Logs instance for the class
     */
    public static Logs of(Class<?> cls) {
        // Uses the simple name, so same-named classes in different packages share one logger.
        return of(cls.getSimpleName());
    }

    /**
     * @param prefix The prefix that designates the sender of the message
     * @return A Logs instance for the prefix
     */
    public static Logs of(String prefix) {
        Logs logs = loggers.get(prefix.toLowerCase());
        if (logs == null) {
            logs = new Logs(prefix);
            loggers.put(prefix.toLowerCase(), logs);
        }
        return logs;
    }

    /**
     * ROOT is built before these fields are set, so the constructor must not use them.
     */
    private static final Logger BUKKIT_LOGGER = Bukkit.getLogger();
    private static final CommandUser CONSOLE = CommandUser.ofConsole();
    private static final boolean ANSI_SUPPORTED;

    static {
        // Reads the console sender's terminal by reflection and asks it whether ANSI is supported;
        // the check runs once, when the class loads.
        Reflections.FieldAccessor terminalField = Reflections.OBC.getField("command.ColouredConsoleSender#terminal");
        Reflections.MethodInvoker<Boolean> ansiSupported = Reflections.getMethod("org.bukkit.craftbukkit.libs.jline.Terminal#isAnsiSupported()");

        // false is the fallback passed to Utils.unwrap.
        ANSI_SUPPORTED = Utils.unwrap(ansiSupported.invoke(terminalField.get(Bukkit.getConsoleSender())), false);
    }

    /**
     * @return Whether ANSI colors are supported
     */
    public static boolean isAinsiSupported() {
        return ANSI_SUPPORTED;
    }

    private final String prefix;
    private final String prefixPlain;
    private final String prefixInfo;
    private final String prefixWarn;
    private final String prefixSevere;

    /**
     * Create a Logs instance for the given prefix
     *
     * @param prefix The prefix that indicates who sends the message
     */
    public Logs(String prefix) {
        this.prefix = prefix;
        if (prefix != null) {
            prefixPlain = ('[' + prefix + "] ");
            // Coloured prefixes are converted to ANSI once, here, rather than on every message.
            prefixInfo = Colors.toAinsi( "§3[§r§b" + prefix + "§r§3]§r ");
            prefixWarn = Colors.toAinsi( "§6[§r§e" + prefix + "§r§6]§r ");
            prefixSevere = Colors.toAinsi("§c[§r§6" + prefix + "§r§c]§r ");
        } else {
            // A null prefix leaves all four prefixes empty.
            prefixSevere = prefixWarn = prefixInfo = prefixPlain = "";
        }
    }

    /**
     * @return The Logs prefix
     */
    public String getPrefix() {
        return prefix;
    }

    /**
     * Logs the message as "INFO"
     *
     * @param msg The message to log
     */
    public void info(String msg) {
        log(Level.INFO, prefixInfo, msg, null);
    }

    /**
     * Logs the message as "WARNING"
     *
     * @param msg The message to log
     */
    public void warning(String msg) {
        log(Level.WARNING, prefixWarn, msg, null);
    }

    /**
     * Logs the message as "SEVERE"
     *
     * @param msg The message to log
     */
    public void severe(String msg) {
        log(Level.SEVERE, prefixSevere, msg, null);
    }

    /**
     * Logs the message as "SEVERE"
     *
     * @param msg    The message to log
     * @param thrown The error related to the message
     */
    public void severe(String msg, Throwable thrown) {
        log(Level.SEVERE, prefixSevere, msg, thrown);
    }

    /**
     * Logs the message
     *
     * @param level The level to give to the message
     * @param msg   The message to log
     */
    public void log(Level level, String msg) {
        log(level, msg, null);
    }

    /**
     * Logs the message
     *
     * @param level  The level to give to the message
     * @param msg    The message to log
     * @param thrown The error related to the message
     */
    public void log(Level level, String msg, Throwable thrown) {
        String prefix;
        // At or above SEVERE uses the severe prefix, from WARNING up to it the warn prefix, and
        // anything lower (INFO, CONFIG, FINE) the info prefix.
        if (level.intValue() >= Level.SEVERE.intValue())
            prefix = prefixSevere;
        else if (level.intValue() >= Level.WARNING.intValue())
            prefix = prefixWarn;
        else
            prefix = prefixInfo;
        log(level, prefix, msg, thrown);
    }

    /*
     * Logs the message
     *
     * @param level  The level to give to the message
     * @param prefix The colored prefix to put before the message
     * @param msg    The message to log
     * @param thrown The error related to the message
     */
    private void log(Level level, String prefix, String msg, Throwable thrown) {
        if (ANSI_SUPPORTED) {
            // The trailing reset stops the message colour from spilling onto the next console
            // line.
            BUKKIT_LOGGER.log(level, prefix + Colors.toAinsi(msg) + Colors.toAinsi(ChatColor.RESET), thrown);
        } else {
            // Without ANSI, the plain prefix replaces the given coloured one and colour codes are
            // removed from the message.
            BUKKIT_LOGGER.log(level, prefixPlain + ChatColor.stripColor(msg), thrown);
        }
    }
}
