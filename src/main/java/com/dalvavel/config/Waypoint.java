/*
 * Holds a named marker's position and color. valid() is the check ConfigStore applies to each
 * waypoint read from a file.
 */
package com.dalvavel.config;

/** A saved marker; scope is the hashed world/server key, dimension its identifier. */
public final class Waypoint {
    public String name, scope, dimension, color;
    public double x, y, z;
    public boolean visible = true;

    /**
     * Used by Gson when ConfigStore reads waypoints; visible starts true.
     */
    Waypoint() {}
    public Waypoint(String name, String scope, String dimension, double x, double y, double z, String color) {
        this.name = name; this.scope = scope; this.dimension = dimension; this.x = x; this.y = y; this.z = z; this.color = color;
    }
    public boolean valid() {
        return name != null && !name.isBlank() && name.length() <= 48 && scope != null && dimension != null
                && color != null && color.matches("#[0-9A-Fa-f]{6}") && coordinate(x) && coordinate(y) && coordinate(z);
    }
    /**
     * Each axis must be finite and within ±30,000,000.
     */
    private static boolean coordinate(double v) { return Double.isFinite(v) && Math.abs(v) <= 30_000_000; }
    /**
     * Straight-line distance in three dimensions.
     */
    public double distance(double px, double py, double pz) { return Math.sqrt((x - px) * (x - px) + (y - py) * (y - py) + (z - pz) * (z - pz)); }
}
