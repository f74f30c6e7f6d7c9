/*
 * Computes cosmetic motion from the time alone, so the same inputs always give the same cape angle
 * or crow pose.
 */
package com.dalvavel.cosmetics;

/** Deterministic cape swing and crow flights, in model pixels relative to the body (headBlend 0) or head (1). */
public final class CompanionMotion {
    public record Pose(double x, double y, double z, double headBlend, boolean flying) {}

    /**
     * Times are in seconds: a 20 s cycle, flights starting 11 s in, each flight leg 1.6 s, a loop
     * 3 s and a perch 5 s.
     */
    private static final double CYCLE = 20, START = 11, FLIGHT = 1.6, LOOP = 3, PERCH = 5;

    public static double capeAngle(double time, double speed, boolean sneaking, boolean animate) {
        double v = Double.isFinite(speed) ? Math.clamp(speed, 0, 1) : 0;
        double sway = animate && Double.isFinite(time) ? Math.sin(time * 1.6) * (1.5 + v * 6) : 0;
        // Example: speed 0.25, not sneaking, no sway gives 6 + min(60, 40) = 46. Speeds of 0.375
        // or more reach the 60 cap.
        return 6 + Math.min(60, v * 160) + sway + (sneaking ? 12 : 0);
    }

    /** Shoulder rest; in some 20 s cycles a short loop flight or, when perching is allowed, a visit to the head. */
    public static Pose crow(double t, boolean animate, boolean flights, boolean perch, boolean right, double hatHeight) {
        double side = right ? 1 : -1;
        Pose shoulder = new Pose(side * 6.2, -2, 0, 0, false);
        if (!animate || !flights || !Double.isFinite(t)) return shoulder;
        long cycle = (long) Math.floor(t / CYCLE);
        // p is the time since the 11 s mark, e.g. t = 52 is cycle 2 with p = 1. roll is fixed per
        // cycle.
        double p = t - cycle * CYCLE - START, roll = hash(cycle);
        // Cycles with roll ≥ 0.8 (about one in five) stay on the shoulder.
        if (p < 0 || roll >= .8) return shoulder;
        if (perch && roll < .45) {
            Pose head = new Pose(side * 1.2, -10.15 - Math.max(0, hatHeight), .4, 1, false);
            if (p < FLIGHT) return between(shoulder, head, p / FLIGHT, side);
            if (p < FLIGHT + PERCH) return head;
            p -= FLIGHT + PERCH;
            // A perch trip lasts 1.6 + 5 + 1.6 = 8.2 s, so it ends at 19.2 s, still within the
            // cycle.
            return p < FLIGHT ? between(head, shoulder, p / FLIGHT, side) : shoulder;
        }
        return p < LOOP ? between(shoulder, shoulder, p / LOOP, side) : shoulder;
    }

    /** Extra perch height above the head for headwear (and horns), matching the CosmeticMesh models. */
    public static double hatHeight(String hat, boolean horns) {
        double h = switch (hat) {
            case "Sunring" -> 2.5;
            case "Cloud Bucket", "Crimson Crown", "Freddy-inspired Ears" -> 2.8;
            case "Skyspinner", "Spider Buddy" -> 4.2;
            case "Jeweled Gold Crown" -> 4.9;
            case "Blood Sovereign" -> 6.6;
            case "Stargazer", "Lunar Crescent" -> 8.6;
            case "Indigo Bunny Ears" -> 10.5;
            default -> 0;
        };
        // Horns raise the perch to at least 5.3.
        return horns ? Math.max(h, 5.3) : h;
    }

    private static Pose between(Pose a, Pose b, double u, double side) {
        // s eases from 0 to 1, and arc adds a sideways, upward and forward bulge that is zero at
        // both ends. This is why a shoulder-to-shoulder loop moves only by the arc.
        double s = u * u * (3 - 2 * u), arc = Math.sin(Math.PI * u);
        return new Pose(a.x() + (b.x() - a.x()) * s + side * arc * 4, a.y() + (b.y() - a.y()) * s - arc * 6,
                a.z() + (b.z() - a.z()) * s + arc * 3, a.headBlend() + (b.headBlend() - a.headBlend()) * s, true);
    }

    private static double hash(long n) {
        long h = n * 0x9E3779B97F4A7C15L;
        h = (h ^ h >>> 31) * 0xBF58476D1CE4E5B9L;
        // The top 53 bits scaled by 2^-53 give a roll in [0, 1).
        return ((h ^ h >>> 29) >>> 11) * 0x1.0p-53;
    }

    private CompanionMotion() {}
}
