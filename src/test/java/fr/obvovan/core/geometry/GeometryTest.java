/*
 * Checks the integer coordinate types and the yaw-to-direction mapping. Point2D is built from
 * blocks, locations, vectors and chunks by flooring into block, chunk or region units, and Point3D
 * by inserting a third coordinate. CardinalDirection is chosen from a yaw angle and turned back
 * into an angle or a vector.
 */
package fr.obvovan.core.geometry;

import fr.obvovan.core.util.CardinalDirection;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.util.Vector;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class GeometryTest {

    private static Location at(double x, double z, float yaw) {
        return new Location(null, x, 64, z, yaw);
    }

    @Test
    void blockChunkAndRegionPoints() {
        Location location = at(-0.5, 1000.2, 0);
        // Block is given as a lambda, so only its location is available to Point2D.
        Block block = () -> location;
        // x -0.5 floors to block -1, which stays -1 in chunk and region units; z 1000.2 gives
        // block 1000, chunk 62 since 1000 / 16 = 62.5 floors to 62, and region 1 since 1000 / 512
        // is about 1.95.
        assertEquals(Point2D.of(-1, 1000), Point2D.of(block));
        assertEquals(Point2D.of(-1, 62), Point2D.ofChunk(block));
        assertEquals(Point2D.of(-1, 1), Point2D.ofRegion(location));
        // x 35 gives chunk 2 and z -1 gives chunk -1, because flooring rather than truncation is
        // used.
        assertEquals(Point2D.of(2, -1), Point2D.ofChunk(at(35, -1, 0)));
        assertEquals(Point2D.of(-1, 2), Point2D.of(new Vector(-1.5, 9, 2.9)));
        // The (0, 0) point is one shared instance, returned both by of and by add.
        assertSame(Point2D.of(0, 0), Point2D.of(1, 1).add(-1, -1));
        assertEquals(Point2D.of(3, 4), Point2D.ofChunk(new Chunk() {
            public int getX() {
                return 3;
            }

            public int getZ() {
                return 4;
            }
        }));
        assertNotEquals(Point2D.of(0, 71), Point2D.of(1, 0));

        // withY puts the new value in the middle, so (1, 2) becomes (1, 3, 2); withZ adds it as
        // the third coordinate.
        Point3D withY = Point2D.of(1, 2).withY(3);
        assertArrayEquals(new int[]{1, 3, 2}, new int[]{withY.getX(), withY.getY(), withY.getZ()});
        Point3D withZ = Point2D.of(1, 2).withZ(3);
        assertArrayEquals(new int[]{1, 2, 3}, new int[]{withZ.getX(), withZ.getY(), withZ.getZ()});
    }

    @Test
    void facingFromYawAndBack() {
        // 44.9 degrees still maps to SOUTH; angles beyond ±180 and tiny negatives wrap into the
        // same four sectors, and NaN gives NORTH.
        assertEquals(CardinalDirection.SOUTH, CardinalDirection.of(at(0, 0, 44.9f)));
        assertEquals(CardinalDirection.WEST, CardinalDirection.of(100));
        assertEquals(CardinalDirection.NORTH, CardinalDirection.of(-180));
        assertEquals(CardinalDirection.EAST, CardinalDirection.of(-90));
        assertEquals(CardinalDirection.WEST, CardinalDirection.of(450));
        assertEquals(CardinalDirection.SOUTH, CardinalDirection.of(-0.00001f));
        assertEquals(CardinalDirection.NORTH, CardinalDirection.of(Float.NaN));
        for (CardinalDirection direction : CardinalDirection.values())
            assertEquals(direction, CardinalDirection.of(direction.getAngle()));

        // getVector(2, 1) makes the horizontal step 2 long and sets y to 1, with NORTH pointing to
        // negative z.
        Vector north = CardinalDirection.NORTH.getVector(2, 1);
        assertArrayEquals(new double[]{0, 1, -2}, new double[]{north.getX(), north.getY(), north.getZ()});
        assertEquals(-1, CardinalDirection.WEST.getVector().getX());
    }
}
