/*
 * Stores key/value pairs in two parallel arrays with open addressing, where a key's slot in keys
 * holds its value at the same index in values. put, get, containsKey and remove all start from the
 * key's hash modulo the table length and follow the same probe sequence of growing offsets, so a
 * key is always found along the path it was inserted on. Removed slots keep a tombstone so later
 * probes walk past them. A null key is stored as a sentinel object. The key and value views
 * iterate the arrays directly and are read-only.
 */
package fr.obvovan.core.collection.compact;

import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

@Deprecated
public class CompactHashMap<K, V> extends AbstractMap<K, V> implements Map<K, V> {

    protected static final int INITIAL_SIZE = 16;
    protected static final double LOAD_FACTOR = 0.6;

    /**
     * Shared sentinels compared by identity: nullObject stands in for a null key, and
     * deletedObject marks a removed slot in both arrays so that probe chains through it stay
     * unbroken.
     */
    protected static final Object nullObject = new Object();
    protected static final Object deletedObject = new Object();

    protected K[] keys;
    protected V[] values;
    protected int elements;
    /**
     * Counts slots that have never held a key since the last rehash or clear; tombstones do not
     * give cells back, so this drives the load check in put.
     */
    protected int freecells;
    protected int modCount;

    @SuppressWarnings("unchecked")
    public CompactHashMap() {
        this(INITIAL_SIZE);
    }

    @SuppressWarnings("unchecked")
    public CompactHashMap(int size) {
        // A zero size is raised to 1 because every probe takes the hash modulo keys.length.
        keys = (K[]) (new Object[size == 0 ? 1 : size]);
        values = (V[]) (new Object[size == 0 ? 1 : size]);
        elements = 0;
        freecells = keys.length;
        modCount = 0;
    }

    public int size() {
        return elements;
    }

    public boolean isEmpty() {
        return elements == 0;
    }

    public void clear() {
        elements = 0;
        for (int ix = 0; ix < keys.length; ix++) {
            keys[ix] = null;
            values[ix] = null;
        }
        freecells = values.length;
        modCount++;
    }

    public boolean containsKey(Object k) {
        // findKeyIndex stops either on the matching key or on an empty slot, so a non-null slot
        // means the key is present.
        return keys[findKeyIndex(k)] != null;
    }

    public boolean containsValue(Object v) {
        if (v == null)
            v = nullObject;

        // Null values are stored as plain null, so the live values are walked and a null one
        // matches the sentinel.
        for (V value : values())
            if (value == null ? v == nullObject : value.equals(v))
                return true;

        return false;
    }

    public Set<Map.Entry<K, V>> entrySet() {
        throw new UnsupportedOperationException(); // not supported
    }

    public V remove(Object k) {
        // Removing a key leaves freecells unchanged, since the tombstone still occupies the slot
        // until the next rehash.
        int index = findKeyIndex(k);
        if (keys[index] != null) {
            V v = values[index];
            keys[index] = (K) deletedObject;
            values[index] = (V) deletedObject;
            modCount++;
            elements--;
            return v;
        } else
            return null;
    }

    public V put(K k, V v) {
        if (k == null)
            k = (K) nullObject;

        int hash = k.hashCode();
        // Masking the sign bit keeps the remainder non-negative; with 16 slots a hash of 37 starts
        // at slot 5.
        int index = (hash & 0x7FFFFFFF) % keys.length;
        int offset = 1;
        int deletedix = -1;

        // Continues past tombstones and non-matching keys, remembering the last tombstone seen so
        // a new key can reuse it.
        while (keys[index] != null && (keys[index].hashCode() != hash || !keys[index].equals(k))) {
            if (keys[index] == deletedObject)
                deletedix = index;

            // Offsets run 1, 3, 7, 15, and so on; from slot 5 of 16 the probes visit 6, 9, 0, 15,
            // 14.
            index = ((index + offset) & 0x7FFFFFFF) % keys.length;
            offset = offset * 2 + 1;

            // After 32 steps the offset overflows to -1, so it restarts at 2 to keep the probe
            // moving.
            if (offset == -1)
                offset = 2;
        }

        // An empty slot ends the search without a match, so the key is new; reusing a tombstone
        // leaves freecells as it was.
        if (keys[index] == null) {
            if (deletedix != -1)
                index = deletedix;
            else
                freecells--;

            modCount++;
            elements++;
            keys[index] = k;
            values[index] = v;

            // The load is checked after inserting, so the table can briefly exceed the load
            // factor. Rehashing at the same capacity first drops the tombstones, and the table
            // grows only if the live entries still exceed the load factor.
            if (1.0 - ((double)freecells) / keys.length > LOAD_FACTOR) {
                // With 16 slots, the tenth used cell gives 1 - 6/16 = 0.625, above 0.6; if 10 keys
                // are still live after rehashing, the table grows to 33.
                rehash(keys.length);
                if (1.0 - ((double)freecells) / keys.length > LOAD_FACTOR)
                    rehash(keys.length * 2 + 1);
            }

            return null;
        } else {
            modCount++;
            V oldv = values[index];
            values[index] = v;
            return oldv;
        }
    }

    /**
     * Rebuilds the table from live keys only, dropping tombstones; no equality check is needed
     * because each key is already unique.
     */
    protected void rehash(int newCapacity) {
        int oldCapacity = keys.length;
        K[] newKeys = (K[]) (new Object[newCapacity]);
        V[] newValues = (V[]) (new Object[newCapacity]);

        for (int ix = 0; ix < oldCapacity; ix++) {
            Object k = keys[ix];

            if (k != null && k != deletedObject) {
                int hash = k.hashCode();
                int index = (hash & 0x7FFFFFFF) % newCapacity;
                int offset = 1;

                while (newKeys[index] != null) {
                    index = ((index + offset) & 0x7FFFFFFF) % newCapacity;
                    offset = offset * 2 + 1;

                    if (offset == -1)
                        offset = 2;
                }

                newKeys[index] = (K) k;
                newValues[index] = values[ix];
            }
        }

        keys = newKeys;
        values = newValues;
        // Slots left after placing the live entries are all empty again, so freecells becomes
        // capacity minus elements.
        freecells = keys.length - elements;
    }

    public V get(Object k) {
        // A missing key lands on an empty slot whose value is null, so get returns null both for
        // an absent key and for a key mapped to null.
        return values[findKeyIndex(k)];
    }

    public Collection<V> values() {
        return new ValueCollection<V>();
    }

    public Set<K> keySet() {
        return new KeySet<K>();
    }

    /**
     * Follows the same probe sequence as put, so it returns either the key's slot or the first
     * empty slot on its path.
     */
    private int findKeyIndex(Object k) {
        if (k == null)
            k = nullObject;

        int hash = k.hashCode();
        int index = (hash & 0x7FFFFFFF) % keys.length;
        int offset = 1;

        while (keys[index] != null && (keys[index].hashCode() != hash || !keys[index].equals(k))) {
            index = ((index + offset) & 0x7FFFFFFF) % keys.length;
            offset = offset * 2 + 1;
            if (offset == -1)
                offset = 2;
        }

        return index;
    }

    /* -- private classes -- */

    private class KeySet<K> extends AbstractSet<K> {

        @Override
        public int size() {
            return elements;
        }

        @Override
        public boolean contains(Object k) {
            return containsKey(k);
        }

        @Override
        public Iterator<K> iterator() {
            return new KeyIterator<K>();
        }
    }

    private class ValueCollection<V> extends AbstractCollection<V> {

        @Override
        public int size() {
            return elements;
        }

        @Override
        public Iterator<V> iterator() {
            return new ValueIterator<V>();
        }

        @Override
        public boolean contains(Object v) {
            return containsValue(v);
        }
    }

    private class ValueIterator<V> implements Iterator<V> {

        private int ix;

        private ValueIterator() {
            // Starts at the first live slot; next skips ahead the same way, so hasNext only needs
            // a bounds check.
            while (ix < values.length && (keys[ix] == null || keys[ix] == deletedObject))
                ix++;
        }

        public boolean hasNext() {
            return ix < values.length;
        }

        public void remove() {
            throw new UnsupportedOperationException("Collection is read-only");
        }

        public V next() {
            if (ix >= values.length)
                throw new NoSuchElementException();

            V value = (V) values[ix++];

            while (ix < values.length && (keys[ix] == null || keys[ix] == deletedObject))
                ix++;

            return value;
        }
    }

    private class KeyIterator<K> implements Iterator<K> {

        private int ix;

        private KeyIterator() {
            while (ix < keys.length && (keys[ix] == null || keys[ix] == deletedObject))
                ix++;
        }

        public boolean hasNext() {
            return ix < keys.length;
        }

        public void remove() {
            throw new UnsupportedOperationException("Collection is read-only");
        }

        public K next() {
            if (ix >= keys.length)
                throw new NoSuchElementException();

            Object key = keys[ix++];
            while (ix < keys.length && (keys[ix] == null || keys[ix] == deletedObject))
                ix++;

            // Converts the null-key sentinel back to null for callers.
            return key == nullObject ? null : (K) key;
        }
    }

}
