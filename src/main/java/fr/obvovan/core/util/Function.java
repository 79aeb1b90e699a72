package fr.obvovan.core.util;

/**
 * Same shape as java.util.function.Function, but a separate type that does not interchange with
 * it.
 */
public interface Function<T, R> {

    /**
     * Applies this function to the given argument.
     *
     * @param t the function argument
     * @return the function result
     */
    R apply(T t);
}
