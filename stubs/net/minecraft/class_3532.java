// Stand-in for Minecraft's MathHelper (class_3532): angle wrapping to [-180, 180).
package net.minecraft;

public final class class_3532 {
    public static float method_15393(float degrees) { float f = degrees % 360F; if (f >= 180F) f -= 360F; if (f < -180F) f += 360F; return f; }
    public static double method_15338(double degrees) { double d = degrees % 360.0; if (d >= 180.0) d -= 360.0; if (d < -180.0) d += 360.0; return d; }

    private class_3532() {}
}
