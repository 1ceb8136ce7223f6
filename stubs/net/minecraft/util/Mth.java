// Stand-in for Minecraft's Mth: the two maths helpers the mod uses.
package net.minecraft.util;

public final class Mth {
    public static double atan2(double y, double x) { return Math.atan2(y, x); }

    public static float wrapDegrees(float degrees) {
        float wrapped = degrees % 360f;
        if (wrapped >= 180f) wrapped -= 360f;
        if (wrapped < -180f) wrapped += 360f;
        return wrapped;
    }
}
