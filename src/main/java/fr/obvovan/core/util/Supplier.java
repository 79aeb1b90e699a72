package fr.obvovan.core.util;

/**
 * Same shape as java.util.function.Supplier, but a separate type that does not interchange with
 * it.
 */
public interface Supplier<T> {

    /**
     * Gets a result.
     *
     * @return a result
     */
    T get();
}
