package fr.obvovan.core.collection;

import fr.obvovan.core.collection.compact.CompactHashMap;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

@SuppressWarnings("deprecation")
class CompactHashMapTest {

    @Test
    void putsGetsAndRemoves() {
        CompactHashMap<String, Integer> map = new CompactHashMap<>();
        assertNull(map.put("a", 1));
        assertEquals(Integer.valueOf(1), map.put("a", 2));
        assertNull(map.put(null, 3));
        assertEquals(Integer.valueOf(3), map.get(null));
        assertTrue(map.containsKey(null));
        assertTrue(map.containsValue(2));
        assertEquals(Integer.valueOf(2), map.remove("a"));
        assertNull(map.get("a"));
        assertNull(map.remove("a"));
        assertEquals(1, map.size());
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
    void growsAndKeepsEveryKey() {
        CompactHashMap<Integer, Integer> map = new CompactHashMap<>(0);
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
        assertEquals(59 * 60, sum);
        map.clear();
        assertTrue(map.isEmpty());
        assertFalse(map.keySet().iterator().hasNext());
    }
}
