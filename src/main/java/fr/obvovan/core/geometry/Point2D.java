/*
 * Immutable integer pair for horizontal positions. Each factory reads a block's X and Z into x and
 * y, optionally scaled to the chunk or region grid. Every path ends in of(int, int), which returns
 * one shared instance for the origin.
 */
package fr.obvovan.core.geometry;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.util.Vector;

public class Point2D {
    private static final Point2D ZERO = new Point2D(0, 0);
    private final int x;
    private final int y;

    public static Point2D of(int x, int y) {
        return (x == 0 && y == 0) ? ZERO : new Point2D(x, y);
    }

    public static Point2D of(Vector vector) {
        // The casts truncate toward zero, so a vector at x = -0.5 gives 0, while
        // Location.getBlockX floors the same point to -1.
        return of((int) vector.getX(), (int) vector.getZ());
    }

    public static Point2D of(Block b) {
        return of(b.getLocation());
    }

    public static Point2D of(Location location) {
        return of(location.getBlockX(), location.getBlockZ());
    }

    public static Point2D ofChunk(Chunk c) {
        return of(c.getX(), c.getZ());
    }

    public static Point2D ofChunk(Block b) {
        return ofChunk(b.getLocation());
    }

    public static Point2D ofChunk(Location location) {
        // An arithmetic shift by 4 floors division by 16, so block -1 lands in chunk -1 and block
        // 16 in chunk 1.
        return of(location.getBlockX() >> 4, location.getBlockZ() >> 4);
    }

    public static Point2D ofRegion(Location location) {
        // The two shifts total 9 bits, one region per 512 blocks: block 600 gives chunk 37, then
        // region 1.
        return of((location.getBlockX() >> 4) >> 5, (location.getBlockZ() >> 4) >> 5);
    }


    protected Point2D(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public Point2D add(Point2D other) {
        return add(other.x, other.y);
    }

    public Point2D add(int x, int y) {
        return of(this.x + x, this.y + y);
    }

    public Point3D withY(int y) {
        // The stored y becomes the Z of the result, and the argument becomes its Y.
        return Point3D.of(x, y, this.y);
    }

    public Point3D withZ(int z) {
        return Point3D.of(x, y, z);
    }

    @Override
    public String toString() {
        return "{x=" + x + ", y=" + y + "}";
    }


    @Override
    public int hashCode() {
        return 71 * x + y;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        else if (obj == null || !(obj instanceof Point2D))
            return false;
        else {
            Point2D other = (Point2D) obj;
            return this.x == other.x && this.y == other.y;
        }
    }
}
