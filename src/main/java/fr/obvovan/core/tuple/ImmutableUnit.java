/*
 * Holds one value fixed at construction; set always throws UnsupportedOperationException, so the
 * remove of the iterator it inherits from Unit also fails here.
 */
package fr.obvovan.core.tuple;

public class ImmutableUnit<T> extends Unit<T> {
    private final T value;

    public ImmutableUnit(T value) {
        this.value = value;
    }

    public static <T> ImmutableUnit<T> of(T value) {
        return new ImmutableUnit<>(value);
    }

    @Override
    public T get() {
        return value;
    }

    @Deprecated
    @Override
    public void set(T value) {
        throw new UnsupportedOperationException();
    }
}
