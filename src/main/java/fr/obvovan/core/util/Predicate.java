package fr.obvovan.core.util;

/**
 * Same shape as java.util.function.Predicate, but a separate type that does not interchange with
 * it.
 */
public interface Predicate<T> {

    /**
     * Evaluates this predicate on the given argument.
     *
     * @param t the input argument
     * @return {@code true} if the input argument matches the predicate,
     * otherwise {@code false}
     */
    boolean test(T t);
}
