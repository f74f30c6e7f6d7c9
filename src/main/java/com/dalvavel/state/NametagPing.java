package com.dalvavel.state;

/**
 * Pure policy for the latency nametag: colour bands, formatting and view range.
 */
public final class NametagPing {
    public enum Band { UNAVAILABLE, GOOD, FAIR, HIGH, VERY_HIGH }

    public static Band band(int latency) {
        // Negative marks a latency that was not measured.
        if (latency < 0) return Band.UNAVAILABLE;
        // Upper bounds are inclusive: 75 is GOOD, 76 FAIR.
        if (latency <= 75) return Band.GOOD;
        if (latency <= 150) return Band.FAIR;
        if (latency <= 250) return Band.HIGH;
        return Band.VERY_HIGH;
    }

    /** Negative latency means “not measured”; values are clamped before display. */
    public static String format(int latency, boolean suffix) {
        // Unmeasured negative values display as 0.
        return Integer.toString(Math.max(0, latency)) + (suffix ? " ms" : "");
    }

    /** Inclusive range check on the squared camera distance; negative ranges count as zero. */
    public static boolean inRange(double squaredDistanceToCamera, double rangeBlocks) {
        double range = Math.max(0.0, rangeBlocks);
        // Infinite or NaN distances never pass.
        return squaredDistanceToCamera <= range * range;
    }

    private NametagPing() { }
}
