package com.dalvavel.config;

public final class CrosshairPattern {
    /** Whether the target design applies to the entity under the vanilla crosshair. */
    public static boolean target(boolean changeOnTarget, String targets, boolean isPlayer, boolean isMob) {
        // Players always count; mobs only when targets is exactly "Players + mobs".
        return changeOnTarget && (isPlayer || "Players + mobs".equals(targets) && isMob);
    }
    private CrosshairPattern() {}
}
