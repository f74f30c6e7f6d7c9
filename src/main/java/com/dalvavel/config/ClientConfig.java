package com.dalvavel.config;

import com.dalvavel.modules.Module;
import com.dalvavel.modules.Registry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The value of every registry option plus HUD layouts, module styles, crosshair masks and waypoints. */
public final class ClientConfig {
    /**
     * Holds Boolean, Double or String only; numbers are always stored as Double because number()
     * reads nothing else.
     */
    final Map<String, Object> values = new LinkedHashMap<>();
    public Map<String, Layout> hud = new LinkedHashMap<>();
    final Map<String, Style> styles = new LinkedHashMap<>();
    public Crosshair crosshair = new Crosshair();
    public final List<Waypoint> waypoints = new ArrayList<>();
    public String profile = "Default";

    /** Where a HUD module sits: x, y as fractions of the free space, then scale, opacity and backdrop. */
    public static final class Layout {
        public double x, y, scale = 1, opacity = 1;
        public boolean background = true;
        /**
         * Clamps to exactly the ranges valid() accepts, so a validated layout always passes
         * valid().
         */
        public void validate() { x = Math.clamp(x, 0, 1); y = Math.clamp(y, 0, 1); scale = Math.clamp(scale, .5, 2); opacity = Math.clamp(opacity, .25, 1); }
        boolean valid() { return x >= 0 && x <= 1 && y >= 0 && y <= 1 && scale >= .5 && scale <= 2 && opacity >= .25 && opacity <= 1; }
    }

    /** Per-module HUD look: icon layout and an optional #RRGGBB accent. */
    public static final class Style {
        public boolean icons = true;
        public String accent;
    }

    /** 15x15 masks of '1'/'0', row by row. */
    public static final class Crosshair {
        /**
         * Masks are indexed y * 15 + x with the centre at 7,7; normal lights arms 0..4 including
         * the centre, target 2..6, leaving the centre and its four neighbours dark.
         */
        public String normal = plus(0, 4), target = plus(2, 6);
        private static String plus(int from, int to) {
            StringBuilder mask = new StringBuilder(225);
            for (int y = 0; y < 15; y++) for (int x = 0; x < 15; x++) {
                int dx = Math.abs(x - 7), dy = Math.abs(y - 7);
                mask.append(dx == 0 && dy >= from && dy <= to || dy == 0 && dx >= from && dx <= to ? '1' : '0');
            }
            return mask.toString();
        }
        static boolean valid(String mask) { return mask != null && mask.matches("[01]{225}"); }
    }

    public ClientConfig() {
        // Defaults become Double here; an Integer default would otherwise read as 0 through
        // number().
        Registry.OPTIONS.values().forEach(o -> values.put(o.id(), o.defaultValue() instanceof Number n ? n.doubleValue() : o.defaultValue()));
        int i = 0;
        for (Module m : Registry.MODULES) {
            styles.put(m.id(), new Style());
            if (!m.hud()) continue;
            // Eleven HUD modules per column, columns 0.25 apart; e.g. the 13th HUD module (i = 12)
            // starts at x 0.25, y 0.1.
            Layout l = new Layout(); l.x = i / 11 * .25; l.y = i % 11 * .1; hud.put(m.id(), l); i++;
        }
    }

    /**
     * A missing or wrong-typed value reads as false, 0 or "" instead of throwing.
     */
    public boolean enabled(String id) { return values.get(id) instanceof Boolean b && b; }
    public double number(String id) { return values.get(id) instanceof Double d ? d : 0; }
    public String text(String id) { return values.get(id) instanceof String s ? s : ""; }

    /** Sets a registry option: Boolean, a finite number (clamped to min..max) or a String (colors must be #RRGGBB). */
    public void set(String id, Object value) {
        Option o = Registry.OPTIONS.get(id);
        if (o == null) throw new IllegalArgumentException("Unknown option " + id);
        // Not strict: an out-of-range number is clamped and choices are not checked, but a wrong
        // type or a bad color still throws.
        values.put(id, check(o, value, false));
    }

    public Style style(String id) { return styles.computeIfAbsent(id, k -> new Style()); }
    public int accent(String moduleId, int fallback) {
        String hex = style(moduleId).accent;
        // Expects the stored "#RRGGBB" form and forces full alpha, e.g. "#8F1730" gives
        // 0xFF8F1730.
        return hex == null ? fallback : 0xFF000000 | Integer.parseInt(hex.substring(1), 16);
    }

    static boolean color(String s) { return s != null && s.matches("#[0-9A-Fa-f]{6}"); }

    /** The stored form of a value; strict (files) also refuses numbers out of range and unlisted choices. */
    static Object check(Option o, Object v, boolean strict) {
        // The option's default type decides which value type is accepted.
        if (o.defaultValue() instanceof Boolean && v instanceof Boolean) return v;
        if (o.defaultValue() instanceof Number && v instanceof Number n && Double.isFinite(n.doubleValue())) {
            double d = n.doubleValue();
            if (d >= o.min() && d <= o.max()) return d;
            if (!strict) return Math.clamp(d, o.min(), o.max());
            throw new IllegalArgumentException(d + " is outside " + o.min() + ".." + o.max());
        }
        if (o.defaultValue() instanceof String && v instanceof String s) {
            // Colors are checked in both modes; choice lists only when strict.
            if (o.isColor() ? color(s) : !strict || o.choices().contains(s)) return s;
            throw new IllegalArgumentException(o.isColor() ? s + " is not a #RRGGBB color" : s + " is not one of " + o.choices());
        }
        throw new IllegalArgumentException("expected " + (o.defaultValue() instanceof Boolean ? "true/false" : o.defaultValue() instanceof Number ? "a number" : "text") + ", got " + v);
    }
}
