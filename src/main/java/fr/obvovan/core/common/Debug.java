/*
 * Static debug printer: each public method formats its arguments into a coloured line through
 * colorize, then output sends that line to the console and/or online players as chosen by three
 * shared flags set through outputTo and its shortcuts. A shared step counter, used by step and
 * bool, alternates the colour code of successive lines, and a lazily created map keeps
 * per-identifier counters for count and resetCount. The class holds only static state and cannot
 * be instantiated.
 */
package fr.obvovan.core.common;

import fr.obvovan.core.collection.iteration.ArrayIterable;
import fr.obvovan.core.command.CommandUser;
import fr.obvovan.core.helpers.Players;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.entity.Player;

public class Debug
{
    private Debug() {}

    public static final UUID MTC = UUID.fromString("e9464e86-daf1-4414-900b-2b08e8710459");
    private static final int DEFAULT_MAX_ITEMS = 30;

    /**
     * Incremented by both step(String) and bool, so their lines alternate colours together.
     */
    private static int step = 0;

    /**
     * Destination flags read by output on every call; console is independent, while players
     * overrides ops.
     */
    private static boolean console = true;
    private static boolean ops = true;
    private static boolean players = false;

    /**
     * Created on the first count call and null until then, which resetCount tolerates.
     */
    private static Map<String, AtomicInteger> counters = null;

    public static void onlyConsole()
    {
        outputTo(true, false, false);
    }

    public static void onlyOperators()
    {
        outputTo(false, true, false);
    }

    public static void onlyPlayers()
    {
        outputTo(false, false, true);
    }

    public static void outputTo(boolean console, boolean ops, boolean players)
    {
        Debug.console = console;
        Debug.ops = ops;
        Debug.players = players;
    }

    public static void title(String title)
    {
        output("");
        output("");
        output("§7 > > > §e§l§n" + title);
        output("");
    }

    public static void step()
    {
        // Frame 0 is this method, so index 1 is the caller whose line number is printed.
        StackTraceElement trace = new Exception().getStackTrace()[1];
        step("line " + trace.getLineNumber());
    }

    public static void step(String name)
    {
        // step % 2 + 2 picks code 2 or 3: the first call prints §2, the second §3, the third §2
        // again.
        output("§" + (step++ % 2 + 2) + "> " + name);
    }

    public static void count(String identifier)
    {
        // An unseen identifier gets a fresh counter at 0, so its first call prints 1; after
        // resetCount the next call prints 1 again.
        if (counters == null) counters = new ConcurrentHashMap<>();
        AtomicInteger counter = counters.get(identifier);
        if (counter == null)
        {
            counter = new AtomicInteger();
            counters.put(identifier, counter);
        }
        output("§b+ " + identifier + ": §l" + counter.incrementAndGet());
    }

    public static void resetCount(String identifier)
    {
        if (counters != null) counters.remove(identifier);
    }

    public static void var(String name, Object variable)
    {
        output("§6$ " + name + "§f: " + colorize(variable));
    }

    /**
     * Outputs up to 30 items of the array/iterable if possible
     */
    public static void items(Object[] objects)
    {
        items(objects, DEFAULT_MAX_ITEMS);
    }

    /**
     * Outputs up to N items of the array/iterable if possible
     */
    public static void items(Object[] objects, int max)
    {
        items(new ArrayIterable(objects), max);
    }

    /**
     * Outputs up to 30 items of the array/iterable if possible
     */
    public static void items(Iterable<?> objects)
    {
        items(objects, DEFAULT_MAX_ITEMS);
    }

    /**
     * Outputs up to N items of the array/iterable if possible
     */
    public static void items(Iterable<?> objects, int max)
    {
        StringBuilder sb = new StringBuilder("§2* §f");
        if (objects == null) sb.append(colorize(null));
        else
        {
            // An empty iterable leaves just the prefix, with no items and no suffix.
            boolean first = true;
            int count = 0;
            for (Object o : objects)
            {
                // Every element is still iterated so the total can be counted, but only the first
                // max are appended; with 35 items and max 30, count ends at 35 and the suffix
                // reads and 5 more.
                if (++count > max) continue;
                if (first) first = false;
                else sb.append("§f, ");
                sb.append(colorize(o));
            }
            if (count > max) sb.append("§7§o and ").append(count - max).append(" more");
        }
        output(sb.toString());
    }

    /**
     * Outputs the type and length of an array
     */
    public static void dump(Object[] objects)
    {
        // An array passed alone resolves to this overload and prints only its type and length,
        // e.g. String[]{3}, not its elements; items prints the contents.
        output("§5# §f" + colorize(objects));
    }

    /**
     * Outputs all given objects
     */
    public static void dump(Object object, Object... objects)
    {
        // The first object is required, so a call with no arguments cannot resolve here; each
        // extra one is appended after a comma.
        StringBuilder sb = new StringBuilder("§5# §f").append(colorize(object));
        for (Object o : objects)
        {
            sb.append("§f, ");
            sb.append(colorize(o));
        }
        output(sb.toString());
    }

    /**
     * Outputs a map entry
     */
    public static void entry(Map.Entry entry)
    {
        entry(entry.getKey(), entry.getValue());
    }

    /**
     * Outputs a map entry
     */
    public static void entry(Object key, Object value)
    {
        output("§5► §f" + colorize(key) + "§7 -> §f" + colorize(value));
    }

    public static void bool(Boolean value)
    {
        bool("", value);
    }

    public static void bool(String name, Boolean value)
    {
        // A non-empty name gets a trailing space; a null name throws before anything is printed.
        if (!name.isEmpty()) name = name + " ";

        String output;

        if (value == null) output = "* " + name + "§e§lNULL";
        else if (value) output = "+ " + name + "§a§lTRUE";
        else output = "- " + name + "§c§lFALSE";

        // Shares the step counter with step(String), continuing the same colour alternation.
        output("§" + (step++ % 2 + 2) + output);
    }

    public static void object(Object o)
    {
        object(o, null);
    }

    public static <T> void object(T o, Class<? super T> cls)
    {
        StringBuilder sb = new StringBuilder();

        if (o == null) sb.append(colorize(null));
        else
        {
            // cls lets the caller list the declared fields of a supertype instead of the runtime
            // class; getDeclaredFields never includes inherited fields.
            Class theClass = cls == null ? o.getClass() : cls;
            // For arrays the package of the element type is printed.
            Package pkg = (theClass.isArray() ? theClass.getComponentType() : theClass).getPackage();

            sb.append("§a §f\n§f").append(pkg.getName());
            sb.append(".§l").append(theClass.getSimpleName());

            // hashCode in hex, which is the identity hash only if the class does not override it.
            sb.append(" §8#").append(Integer.toHexString(o.hashCode()));

            for (Field field : theClass.getDeclaredFields())
            {
                StringBuilder line = new StringBuilder("\n§f");
                int modifiers = field.getModifiers();

                if (Modifier.isPublic(modifiers)) line.append("§6publ ");
                if (Modifier.isProtected(modifiers)) line.append("§6prot ");
                if (Modifier.isPrivate(modifiers)) line.append("§6priv ");

                if (Modifier.isStatic(modifiers)) line.append("§6sta ");
                if (Modifier.isFinal(modifiers)) line.append("§6fin ");

                line.append("§7").append(field.getType().getSimpleName()).append(' ');
                line.append("§6").append(field.getName()).append("§f = ");

                String value = null;

                try
                {
                    // Lets private fields be read. If a field can't be read, "???" is printed and
                    // the loop moves on to the next field. A runtime with modules refuses the
                    // fields of its own classes with an unchecked exception.
                    field.setAccessible(true);
                    value = colorize(field.get(o));
                }
                catch (IllegalAccessException | RuntimeException e)
                {
                    value = "§7§o???";
                    e.printStackTrace();
                }

                sb.append(line.append(value));
            }
        }

        output(sb.toString());
    }

    public static void info(String info)
    {
        output("§b§lINFO: §b" + info);
    }

    public static void warning(String warning)
    {
        output("§e§lWARN: §e" + warning);
    }

    public static void severe(String message)
    {
        output("§c§lSEVERE: §c" + message);
    }

    public static void severe(String message, Throwable ex)
    {
        output("§c§lSEVERE: §c" + message + " due to " + ex.getClass());
    }

    private static void output(String message)
    {
        if (console) CommandUser.ofConsole().tell(message);

        // When players is set every online player receives the line and ops is ignored; otherwise,
        // if ops is set, only operators do, so onlyConsole reaches no player.
        if (players) for (Player player : Players.online()) player.sendMessage(message);
        else if (ops) for (Player player : Players.online()) if (player.isOp()) player.sendMessage(message);
    }

    private static String colorize(Object object)
    {
        // Checks run in order: Boolean and Number come before the array and name logic, so a boxed
        // value prints as its plain value.
        if (object == null) return "§7§onull";

        if (object instanceof Boolean)
        {
            return (Boolean) object ? "§atrue" : "§cfalse";
        }
        else if (object instanceof Number)
        {
            return "§d" + object;
        }

        if (object.getClass().isArray())
        {
            // Arrays show simple type name and length, e.g. int[]{4}, never their elements.
            return "§b" + object.getClass().getSimpleName() + "{§f" + Array.getLength(object) + "§b}";
        }
        else
        {
            String name = object.getClass().getName();

            int index = name.lastIndexOf(".");
            // Keeps the part after the last dot, so java.util.UUID becomes UUID; a nested class
            // keeps its Outer$Inner form.
            if (index > 0) name = name.substring(index + 1);

            if (object instanceof Collection || object instanceof Map)
            {
                int size = object instanceof Collection ? ((Collection) object).size() : ((Map) object).size();
                return "§b" + name + "{§f" + size + "§b}";
            }
            else if (object instanceof Enum)
            {
                String string = object.toString();
                String value = ((Enum) object).name();

                // The toString is shown in braces only when it differs from name() ignoring case;
                // a constant RED whose toString is red prints just the name.
                return "§b" + name + "." + value + (!string.equalsIgnoreCase(value) ? "{"+string+"§b}" : "" );
            }
            else if (object instanceof CharSequence)
            {
                return "§e\"§f" + object + "§e\"";
            }
            else
            {
                return "§e" + name + "{§f" + object + "§e}";
            }
        }
    }
}
