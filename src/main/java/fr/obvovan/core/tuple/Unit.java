/*
 * A container for a single value whose equality, hash and string form all come from get, so two
 * units holding equal values compare equal whatever their subclass. The static of returns the
 * read-only ImmutableUnit.
 */
package fr.obvovan.core.tuple;

import java.util.Iterator;
import java.util.NoSuchElementException;

public abstract class Unit<T> implements Iterable<T> {

    public static <T> Unit<T> of(T value) {
        return ImmutableUnit.of(value);
    }

    @Override
    public int hashCode() {
        return (get() == null ? 0 : get().hashCode());
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (obj instanceof Unit) {
            Unit<?> other = (Unit<?>)obj;
            // The identity test also covers two null values; otherwise the value's own equals
            // decides.
            return (get() == other.get() || (get() != null && get().equals(other.get())));
        } else {
            return false;
        }
    }

    @Override
    public String toString() {
        return "(" + get() + ")";
    }

    public abstract T get();

    public abstract void set(T value);

    public boolean isEmpty() {
        return (get() == null);
    }

    @Override
    public Iterator<T> iterator() {
        return new UnitIterator();
    }

    private class UnitIterator implements Iterator<T> {
        /**
         * This is read once when the iterator is created, so a null value yields no elements and a
         * non-null value yields exactly one.
         */
        private boolean done = isEmpty();

        @Override
        public boolean hasNext() {
            return !done;
        }

        @Override
        public T next() {
            if (done) {
                throw new NoSuchElementException();
            } else {
                done = true;
                return get();
            }
        }

        /**
         * Removing clears the unit by setting null, which throws on ImmutableUnit.
         */
        @Override
        public void remove() {
            set(null);
        }
    }
}
