/*
 * Checks EffectFormat's roman levels, tick-based durations and the split of saturation into icon
 * slots.
 */
package com.dalvavel.state;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class EffectFormatTest {
    @Test
    void levelsTimesAndSaturation() {
        assertEquals("I", EffectFormat.level(1));
        assertEquals("IV", EffectFormat.level(4));
        assertEquals("X", EffectFormat.level(10));
        // Roman numerals only go up to 10, and higher levels print as digits.
        assertEquals("11", EffectFormat.level(11));
        // Times are ticks at 20 per second and are floored: 1199 ticks is 59.95 s, shown 0:59.
        // 72,100 ticks is 3605 s, shown 60:05 with no hour part. Negative times show 0:00.
        assertEquals("0:00", EffectFormat.time(-40, false));
        assertEquals("0:59", EffectFormat.time(1199, false));
        assertEquals("1:00", EffectFormat.time(1200, false));
        assertEquals("60:05", EffectFormat.time(72_100, false));
        assertEquals("\u221E", EffectFormat.time(20, true));
        // Saturation 5 fills slot 1, half of slot 2 and none of slot 3. Slot 10 gives 0 even at
        // 40, and NaN gives 0.
        assertEquals(1, EffectFormat.saturationPart(5, 1));
        assertEquals(.5, EffectFormat.saturationPart(5, 2));
        assertEquals(0, EffectFormat.saturationPart(5, 3));
        assertEquals(0, EffectFormat.saturationPart(40, 10));
        assertEquals(0, EffectFormat.saturationPart(Double.NaN, 0));
    }
}
