/*
 * Pairs a found object with its distance; the of factory turns a null object or a negative
 * distance into one shared empty instance whose distance is -1.
 */
package fr.obvovan.core.util;

public class Target<T> {
    private static final Target<Object> EMPTY = new Target<>(null, -1);
    private final T target;
    private final double distance;

    public static <T> Target<T> of(T t, double distance) {
        // All empty results share this one instance, so isEmpty is the way to detect them.
        return (t == null || distance < 0 ? (Target<T>)EMPTY : new Target<>(t, distance));
    }

    public Target(T target, double distance) {
        this.target = target;
        this.distance = distance;
    }

    public boolean isEmpty() {
        return (target == null);
    }

    public T getTarget() {
        return target;
    }

    public double getDistance() {
        return distance;
    }
}
