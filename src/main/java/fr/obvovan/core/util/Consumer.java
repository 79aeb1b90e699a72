package fr.obvovan.core.util;

/**
 * Same shape as java.util.function.Consumer, but a separate type that does not interchange with
 * it.
 */
public interface Consumer<T> {

    /**
     * Performs this operation on the given argument.
     *
     * @param input the input argument
     */
    void accept(T input);
}
