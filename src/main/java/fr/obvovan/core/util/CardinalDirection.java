/*
 * Maps a yaw angle to one of four compass directions, and each direction back to a single angle or
 * a horizontal vector. Yaw 0 gives SOUTH, and SOUTH's vector points along positive Z, so getAngle
 * and getVector follow the same convention that of uses.
 */
package fr.obvovan.core.util;

import fr.obvovan.core.helpers.Numbers;

import org.bukkit.Location;
import org.bukkit.util.Vector;

public enum CardinalDirection {
    NORTH,
    EAST,
    SOUTH,
    WEST;

    public static CardinalDirection of(Location location) {
        return CardinalDirection.of(location.getYaw());
    }

    public static CardinalDirection of(float angle) {
        float yaw = Numbers.normalizeDegrees(angle);

        // Each direction owns a 90-degree band; for example a yaw of 100 fails this test and is
        // below 135, so it gives WEST.
        if (yaw >= 315 || yaw < 45) {
            return SOUTH;
        } else if (yaw < 135) {
            return WEST;
        } else if (yaw < 225) {
            return NORTH;
        } else if (yaw < 315) {
            return EAST;
        } else {
            return NORTH;
        }
    }

    /**
     * Returns the middle of the band that of checks for this direction, e.g. NORTH gives 180, the
     * middle of 135 to 225.
     */
    public int getAngle() {
        switch(this) {
            case NORTH:
                return 180;
            case EAST:
                return 270;
            case SOUTH:
                return 0;
            case WEST:
                return 90;
            default:
                return 0;
        }
    }

    public Vector getVector() {
        return getVector(1);
    }

    public Vector getVector(double length) {
        return getVector(length, 0);
    }

    /**
     * y passes through unchanged as the vertical component, and length goes on X or Z with the
     * direction's sign, e.g. EAST with length 2 gives (2, y, 0).
     */
    public Vector getVector(double length, double y) {
        switch(this) {
            case NORTH:
                return new Vector(0, y, -length);
            case EAST:
                return new Vector(length, y, 0);
            case SOUTH:
                return new Vector(0, y, length);
            case WEST:
                return new Vector(-length, y, 0);
            default:
                return null;
        }
    }
}
