/*
 * Immutable point with integer x, y and z coordinates. Callers build it through the static of
 * factory, while the protected constructor leaves room for subclasses.
 */
package fr.obvovan.core.geometry;

public class Point3D {
    private final int x;
    private final int y;
    private final int z;

    public static Point3D of(int x, int y, int z) {
        return new Point3D(x, y, z);
    }

    protected Point3D(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }
}
