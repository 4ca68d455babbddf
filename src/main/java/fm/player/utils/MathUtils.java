/*
 * Clamps value into min..max; clampI compares as float, so clampI(7, 0.5f, 5.9f) gives 5.
 */
package fm.player.utils;

public class MathUtils {

    public static double clampD(double value, double min, double max) {
        return Math.max(min, Math.min(max, value));
    }

    public static int clampI(int value, float min, float max) {
        return (int) Math.max(min, Math.min(max, value));
    }
}
