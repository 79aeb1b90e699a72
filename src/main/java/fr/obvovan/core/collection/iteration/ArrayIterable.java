/*
 * Lets an array be iterated in index order. Each iterator goes through Arrays.asList, so its
 * remove() throws UnsupportedOperationException.
 */
package fr.obvovan.core.collection.iteration;

import java.util.Arrays;
import java.util.Iterator;

import javax.annotation.Nonnull;

/**
 * An Iterable over an array, in order
 */
public class ArrayIterable<T> implements Iterable<T> {
    private final T[] array;

    public ArrayIterable(T[] array) {
        this.array = array;
    }

    @Nonnull
    @Override
    public Iterator<T> iterator() {
        return Arrays.asList(array).iterator();
    }
}
