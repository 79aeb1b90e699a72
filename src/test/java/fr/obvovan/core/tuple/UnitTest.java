/*
 * Checks the Unit contract through Box, a bare mutable subclass, against Unit.of and
 * ImmutableUnit, and checks how Target treats null targets and negative distances.
 */
package fr.obvovan.core.tuple;

import fr.obvovan.core.util.Target;

import java.util.Iterator;
import java.util.NoSuchElementException;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class UnitTest {

    /**
     * Overrides only get and set, so the equality, hashing, toString, isEmpty and iteration tested
     * below are inherited.
     */
    static class Box<T> extends Unit<T> {
        T value;

        @Override
        public T get() {
            return value;
        }

        @Override
        public void set(T value) {
            this.value = value;
        }
    }

    @Test
    void unitsCompareByValueAndIterateOnce() {
        Box<String> box = new Box<>();
        assertTrue(box.isEmpty());
        assertFalse(box.iterator().hasNext());
        box.set("a");
        assertEquals(Unit.of("a"), box);
        assertEquals(Unit.of("a").hashCode(), box.hashCode());
        assertNotEquals(Unit.of("b"), box);
        // A fresh Box holds null yet equals Unit.of(null), so equality goes by the held value
        // across Unit subclasses.
        assertEquals(new Box<>(), Unit.of(null));
        assertEquals("(a)", box.toString());

        Iterator<String> it = box.iterator();
        assertEquals("a", it.next());
        // After the single value, next throws, yet remove still applies and clears the box.
        assertThrows(NoSuchElementException.class, it::next);
        it.remove();
        assertTrue(box.isEmpty());
    }

    @Test
    void anImmutableUnitRefusesChanges() {
        ImmutableUnit<String> unit = ImmutableUnit.of("a");
        assertThrows(UnsupportedOperationException.class, () -> unit.set("b"));
        Iterator<String> it = unit.iterator();
        it.next();
        assertThrows(UnsupportedOperationException.class, it::remove);
    }

    @Test
    void aTargetWithoutValueOrDistanceIsEmpty() {
        Target<String> target = Target.of("zombie", 2.5);
        assertEquals("zombie", target.getTarget());
        assertEquals(2.5, target.getDistance());
        assertTrue(Target.of(null, 1).isEmpty());
        // A negative distance reads back as -1.
        assertEquals(-1, Target.of("x", -0.1).getDistance());
    }
}
