/*
 * Mutable box around one nullable value, where null means empty; get(getter), map and ifPresent
 * skip their function when empty, and set returns the value just stored for use inside
 * expressions.
 */
package fr.obvovan.core.common;

import fr.obvovan.core.util.Consumer;
import fr.obvovan.core.util.Function;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class Holder<T>
{
    private T value;

    public static <V> Holder<V> of(@Nullable V value)
    {
        return new Holder<>(value);
    }

    public static <V> Holder<V> create()
    {
        return new Holder<>(null);
    }

    private Holder(T value)
    {
        this.value = value;
    }

    public boolean isEmpty()
    {
        return value == null;
    }

    @Nullable
    public T get()
    {
        return value;
    }

    public T set(@Nullable T value)
    {
        this.value = value;
        return value;
    }

    @Nullable
    public <U> U get(Function<T, U> getter)
    {
        return isEmpty() ? null : getter.apply(value);
    }

    @Nonnull
    public <U> Holder<U> map(@Nonnull Function<T, U> mapper)
    {
        // A mapper that returns null yields an empty Holder as well, so map never produces a
        // non-empty Holder holding null.
        return isEmpty() ? create() : of(mapper.apply(value));
    }

    @Nonnull
    public Holder<T> ifPresent(@Nonnull Consumer<T> consumer)
    {
        if(!isEmpty()) consumer.accept(get());
        return this;
    }
}
