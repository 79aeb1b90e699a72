package fr.obvovan.core.helpers;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * This class deals with nullable Collections, Arrays and Maps
 */
public class Colls {
    /**
     * Zero length, so nothing can be stored in it; one instance is shared by every caller.
     */
    public static final Object[] EMPTY_ARRAY = new Object[0];

    /**
     * Copies the content of a nullable Array into a new Array -- if it's not null
     *
     * @param <T>  The type of elements in the Array
     * @param coll The Array to copy
     * @return A copy of the given Array, or null if the original Array was null
     */
    public static <T> T[] copy(@Nullable T[] coll) {
        // Shallow copy: both arrays hold the same element references. A null argument gives null.
        return coll == null ? null : Arrays.copyOf(coll, coll.length);
    }

    /**
     * Copies the content of a nullable Collection into a new Collection -- if it's not null
     *
     * @param <T>  The type of elements in the Collection
     * @param coll The Collection to copy
     * @return A copy of the given Collection, or null if the original Collection was null
     */
    public static <T> Collection<T> copy(@Nullable Collection<T> coll) {
        // Always an ArrayList, whatever the source type, in the source's iteration order.
        return coll == null ? null : new ArrayList<>(coll);
    }

    /**
     * Copies the content of a nullable List into a new List -- if it's not null
     *
     * @param <T>  The type of elements in the List
     * @param coll The List to copy
     * @return A copy of the given List, or null if the original List was null
     */
    public static <T> List<T> copy(@Nullable List<T> coll) {
        // Always an ArrayList, even for a LinkedList or an unmodifiable source; the copy can be
        // modified.
        return coll == null ? null : new ArrayList<>(coll);
    }

    /**
     * Copies the content of a nullable Set into a new Set -- if it's not null
     *
     * @param <T>  The type of elements in the Set
     * @param coll The Set to copy
     * @return A copy of the given Set, or null if the original Set was null
     */
    public static <T> Set<T> copy(@Nullable Set<T> coll) {
        // Always a HashSet, so a sorted or insertion order in the source is not kept.
        return coll == null ? null : new HashSet<>(coll);
    }

    /**
     * Copies the content of a nullable Map into a new Map -- if it's not null
     *
     * @param <K>  The type of keys in the Map
     * @param <V>  The type of values in the Map
     * @param coll The Map to copy
     * @return A copy of the given Map, or null if the original Map was null
     */
    public static <K, V> Map<K, V> copy(@Nullable Map<K, V> coll) {
        // Always a HashMap, so a sorted or insertion order in the source is not kept.
        return coll == null ? null : new HashMap<>(coll);
    }

    /**
     * Returns an empty Array when the given Array is null
     *
     * @param <T>   The type of elements in the Array
     * @param array The Array to unwrap
     * @return The given Array if it's not null, or an other empty Array
     */
    @Nonnull
    public static <T> Object[] unwrap(@Nullable T[] array) {
        // Returns Object[] rather than T[]. A non-null argument is returned as is, not copied, so
        // writes to it reach the caller's array.
        return (array != null) ? array : EMPTY_ARRAY;
    }

    /**
     * Returns an empty Array when the given Array is null
     *
     * @param <T>   The type of elements in the Array
     * @param array The Array to unwrap
     * @param cls   The type of objects the Array contains, used to construct the empty Array
     * @return The given Array if it's not null, or an other empty Array
     */
    @Nonnull
    @SuppressWarnings("unchecked")
    public static <T> T[] unwrap(@Nullable T[] array, Class<T> cls) {
        // Array.newInstance creates a new empty array of the runtime type cls on every null call.
        return (array != null) ? array : (T[]) Array.newInstance(cls, 0);
    }

    /**
     * Returns an empty Collection when the given Collection is null
     *
     * @param <T>  The type of elements in the Collection
     * @param coll The Collection to unwrap
     * @return The given Collection if it's not null, or an other empty Collection
     */
    @Nonnull
    public static <T> Collection<T> unwrap(@Nullable Collection<T> coll) {
        // The empty fallback is immutable, so callers must not add to the result. A non-null
        // argument is returned as is, not copied.
        return (coll != null) ? coll : Collections.emptyList();
    }

    /**
     * Returns an empty List when the given List is null
     *
     * @param <T>  The type of elements in the List
     * @param coll The List to unwrap
     * @return The given List if it's not null, or an other empty List
     */
    @Nonnull
    public static <T> List<T> unwrap(@Nullable List<T> coll) {
        // Same rule as above: the fallback list is immutable, and a non-null list is returned as
        // is.
        return (coll != null) ? coll : Collections.emptyList();
    }

    /**
     * Returns an empty Set when the given Set is null
     *
     * @param <T>  The type of elements in the Set
     * @param coll The Set to unwrap
     * @return The given Set if it's not null, or an other empty Set
     */
    @Nonnull
    public static <T> Set<T> unwrap(@Nullable Set<T> coll) {
        // The fallback set is immutable, and a non-null set is returned as is.
        return (coll != null) ? coll : Collections.emptySet();
    }

    /**
     * Returns an empty Map when the given Map is null
     *
     * @param <K>  The type of keys in the Map
     * @param <V>  The type of values in the Map
     * @param coll The Map to unwrap
     * @return The given Map if it's not null, or an other empty Map
     */
    @Nonnull
    public static <K, V> Map<K, V> unwrap(@Nullable Map<K, V> coll) {
        // The fallback map is immutable, and a non-null map is returned as is.
        return (coll != null) ? coll : Collections.emptyMap();
    }
}
