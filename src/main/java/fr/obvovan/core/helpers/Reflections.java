package fr.obvovan.core.helpers;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.bukkit.Bukkit;

/**
 * This class gives access to fields and methods by name. Where the class, field or method does not
 * exist, the accessor gives null.
 */
public class Reflections {
    /**
     * Classes of the running server's org.bukkit.craftbukkit package
     */
    public static final PackageReflections OBC = new PackageReflections("org.bukkit.craftbukkit");

    private Reflections() {
    }

    /**
     * @param path "full.Class#field"
     * @return An accessor for the field
     */
    public static FieldAccessor getField(String path) {
        try {
            Field field = Class.forName(path.substring(0, path.indexOf('#'))).getDeclaredField(path.substring(path.indexOf('#') + 1));
            field.setAccessible(true);
            return target -> {
                try {
                    return field.get(target);
                } catch (ReflectiveOperationException | IllegalArgumentException e) {
                    return null;
                }
            };
        } catch (ReflectiveOperationException e) {
            return target -> null;
        }
    }

    /**
     * @param path "full.Class#name(full.ParameterClass, ...)"
     * @return An invoker for the method
     */
    @SuppressWarnings("unchecked")
    public static <T> MethodInvoker<T> getMethod(String path) {
        try {
            String parameters = path.substring(path.indexOf('(') + 1, path.indexOf(')')).trim();
            String[] names = parameters.isEmpty() ? Strings.EMPTY_ARRAY : parameters.split("\\s*,\\s*");
            Class<?>[] types = new Class<?>[names.length];
            for (int i = 0; i < names.length; i++)
                types[i] = Class.forName(names[i]);
            Method method = Class.forName(path.substring(0, path.indexOf('#'))).getDeclaredMethod(path.substring(path.indexOf('#') + 1, path.indexOf('(')), types);
            method.setAccessible(true);
            return (target, args) -> {
                try {
                    return (T) method.invoke(target, args);
                } catch (ReflectiveOperationException | IllegalArgumentException | NullPointerException e) {
                    return null;
                }
            };
        } catch (ReflectiveOperationException e) {
            return (target, args) -> null;
        }
    }

    public interface FieldAccessor {
        Object get(Object target);
    }

    public interface MethodInvoker<T> {
        T invoke(Object target, Object... args);
    }

    public static class PackageReflections {
        private final String root;

        private PackageReflections(String root) {
            this.root = root;
        }

        /**
         * @param path "Class#field" under the package, such as "command.ColouredConsoleSender#terminal"
         * @return An accessor for the field
         */
        public FieldAccessor getField(String path) {
            return Reflections.getField(serverPackage() + '.' + path);
        }

        /**
         * The server's classes may sit in a versioned sub-package, such as root.v1_8_R3
         */
        private String serverPackage() {
            String name = Bukkit.getServer().getClass().getPackage().getName();
            return name.startsWith(root) ? name : root;
        }
    }
}
