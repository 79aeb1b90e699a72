package fr.obvovan.core.helpers;

/**
 * This class contains number-related methods
 */
public class Numbers {
    private Numbers() {
    }

    /**
     * @param degrees An angle in degrees
     * @return The same angle in [0, 360): -90 gives 270 and 450 gives 90; NaN stays NaN
     */
    public static float normalizeDegrees(float degrees) {
        float normalized = degrees % 360;
        // A tiny negative angle plus 360 rounds to 360 in float, hence the second modulo.
        return normalized < 0 ? (normalized + 360) % 360 : normalized;
    }
}
