package fr.obvovan.core.helpers;

/**
 * This class contains general-purpose methods
 */
public class Utils {
    private Utils() {
    }

    /**
     * @param value    The nullable value
     * @param fallback The value given when the first one is null
     * @return value, or fallback when value is null
     */
    public static <T> T unwrap(T value, T fallback) {
        return value != null ? value : fallback;
    }
}
