package com.dalvavel.state;

import java.util.Locale;

/** Shared HUD status-effect text rules. */
public final class EffectFormat {
    public static String level(int level) {
        String[] r = {"","I","II","III","IV","V","VI","VII","VIII","IX","X"};
        // 1 to 10 use roman numerals; larger levels stay digits, and zero or negative show as 1.
        return level > 0 && level < r.length ? r[level] : Integer.toString(Math.max(1, level));
    }
    public static String time(int ticks, boolean infinite) {
        if (infinite) return "\u221E";
        // 20 ticks per second; e.g. 1250 ticks gives 62 s, shown as "1:02".
        int s=Math.max(0,ticks)/20; return String.format(Locale.ROOT,"%d:%02d",s/60,s%60);
    }
    /** Fraction [0,1] of one 2-point heart slot; malformed or out-of-range slots are empty. */
    public static double saturationPart(double saturation, int index) {
        // e.g. saturation 5 fills slots 0 and 1, and slot 2 is half.
        return !Double.isFinite(saturation) || index < 0 || index > 9 ? 0
                : Math.clamp(saturation / 2.0 - index, 0.0, 1.0);
    }
    private EffectFormat() { }
}
