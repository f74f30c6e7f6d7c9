package com.dalvavel.state;

/** Optional dropped-item rendering policy for UHC highlights and distance LOD. */
public final class DropVisuals {
    public static boolean uhc(String id, boolean apples, boolean gold, boolean heads) {
        return (apples && (id.equals("minecraft:golden_apple") || id.equals("minecraft:enchanted_golden_apple")))
                || (gold && id.equals("minecraft:gold_ingot")) || (heads && id.equals("minecraft:player_head"));
    }
    /**
     * Beyond lod blocks, draws at most maximum copies, but at least one and never more than
     * original.
     */
    public static int copies(int original, double distanceSq, double lod, int maximum) {
        return distanceSq > lod * lod ? Math.min(original, Math.max(1, maximum)) : original;
    }
    /**
     * NaN or infinite distances never count as beyond.
     */
    public static boolean beyond(double squared, double range) { return Double.isFinite(squared) && squared > range * range; }
    /** Fixed pose on the ground; otherwise spins with age, wrapped at 360 degrees. */
    public static double yaw(int seed, double age, boolean ground, double speed) {
        // floorMod keeps the base pose in [0,360) even if seed*137 overflows; e.g. seed 3 gives
        // 51.
        return ground ? Math.floorMod(seed * 137, 360)
                : (age * 2.5 * speed + Math.floorMod(seed * 137, 360)) % 360.0;
    }
    private DropVisuals() {}
}
