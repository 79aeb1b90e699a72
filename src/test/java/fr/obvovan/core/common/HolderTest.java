/*
 * Exercises Holder as a mutable, nullable box: get with a function and map both follow the held
 * value, and once it is set to null every accessor yields empty or null without calling the
 * function given.
 */
package fr.obvovan.core.common;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class HolderTest
{
    @Test
    void holdsMapsAndEmpties()
    {
        Holder<String> holder = Holder.of("abc");
        assertEquals(Integer.valueOf(3), holder.get(String::length));
        assertEquals(Integer.valueOf(3), holder.map(String::length).get());

        List<String> seen = new ArrayList<>();
        holder.set(null);
        assertTrue(holder.isEmpty());
        assertNull(holder.get(String::length));
        assertTrue(holder.map(s -> fail("not called")).isEmpty());
        // Of these three calls only the last one has a value, so seen ends with exactly one
        // element.
        holder.ifPresent(seen::add);
        Holder.<String>create().ifPresent(seen::add);
        Holder.of("x").ifPresent(seen::add);
        assertEquals(1, seen.size());
        // A mapping function that returns null gives an empty holder.
        assertTrue(Holder.of("x").map(s -> null).isEmpty());
    }
}
