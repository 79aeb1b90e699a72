/*
 * Checks CompactHashMap. It must accept null keys and null values, report previous values from put
 * and remove, and have an entrySet that throws. Removals must not push the table to grow. The map
 * must grow from a zero capacity without losing keys. keySet and values must iterate every live
 * entry.
 */
package fr.obvovan.core.collection;

import fr.obvovan.core.collection.compact.CompactHashMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

@SuppressWarnings("deprecation")
class CompactHashMapTest {

    @Test
    void putsGetsAndRemoves() {
        CompactHashMap<String, Integer> map = new CompactHashMap<>();
        // put returns the previous value, or null when the key is new.
        assertNull(map.put("a", 1));
        assertEquals(Integer.valueOf(1), map.put("a", 2));
        // The null key is stored like any other key, and keySet returns it as null, as checked
        // below.
        assertNull(map.put(null, 3));
        assertEquals(Integer.valueOf(3), map.get(null));
        assertTrue(map.containsKey(null));
        assertTrue(map.containsValue(2));
        assertEquals(Integer.valueOf(2), map.remove("a"));
        assertNull(map.get("a"));
        assertNull(map.remove("a"));
        assertEquals(1, map.size());
        // entrySet is not supported and throws UnsupportedOperationException.
        assertThrows(UnsupportedOperationException.class, map::entrySet);
    }

    @Test
    void keySetGivesNullForTheNullKey() {
        CompactHashMap<String, Integer> map = new CompactHashMap<>();
        map.put(null, 1);
        map.put("a", 2);
        Set<String> keys = new HashSet<>();
        for (String key : map.keySet()) keys.add(key);
        assertEquals(new HashSet<>(Arrays.asList(null, "a")), keys);
    }

    @Test
    void nullValuesAreContainedAndIterated() {
        CompactHashMap<String, Integer> map = new CompactHashMap<>();
        map.put("a", null);
        map.put("b", 1);
        assertTrue(map.containsValue(null));
        List<Integer> values = new ArrayList<>();
        for (Integer value : map.values()) values.add(value);
        assertEquals(2, values.size());
        assertTrue(values.contains(null));
        map.remove("a");
        // Once "a" is removed no null value is left, so containsValue(null) must turn false.
        assertFalse(map.containsValue(null));
    }

    @Test
    void tombstonesDoNotGrowTheTable() {
        // Records the last capacity passed to rehash. The expected value of 16 assumes that as the
        // starting capacity.
        int[] capacity = {16};
        CompactHashMap<Integer, Integer> map = new CompactHashMap<Integer, Integer>() {
            @Override
            protected void rehash(int newCapacity) {
                capacity[0] = newCapacity;
                super.rehash(newCapacity);
            }
        };
        // Each put is removed right away, so at most one entry is ever live. After 1000 such
        // cycles, any rehash must still have used 16, which means the removed slots never made the
        // table grow.
        for (int i = 0; i < 1000; i++) {
            map.put(i, i);
            map.remove(i);
        }
        assertEquals(16, capacity[0]);
    }

    @Test
    void growsAndKeepsEveryKey() {
        // Starting at capacity 0 forces growth from the first put onward.
        CompactHashMap<Integer, Integer> map = new CompactHashMap<>(0);
        // Keys -50 to 49 make 100 entries. Removing the 50 negative keys leaves 0 to 49, and
        // adding 50 to 59 gives 60 keys.
        for (int i = -50; i < 50; i++) map.put(i, i * 2);
        for (int i = -50; i < 0; i++) map.remove(i);
        for (int i = 50; i < 60; i++) map.put(i, i * 2);

        assertEquals(60, map.size());
        Set<Integer> keys = new HashSet<>(map.keySet());
        assertEquals(60, keys.size());
        for (int i = 0; i < 60; i++) {
            assertTrue(keys.contains(i));
            assertEquals(Integer.valueOf(i * 2), map.get(i));
        }
        int sum = 0;
        for (int value : map.values()) sum += value;
        // The values are 2*i for i from 0 to 59, which sum to 2*(59*60/2) = 59*60 = 3540.
        assertEquals(59 * 60, sum);
        map.clear();
        assertTrue(map.isEmpty());
        // After clear the map reports empty, and a fresh key iterator has nothing to return.
        assertFalse(map.keySet().iterator().hasNext());
    }
}
