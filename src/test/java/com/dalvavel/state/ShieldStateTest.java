/*
 * Checks ShieldState's label text and colour choice for a missing, ready and disabled shield.
 */
package com.dalvavel.state;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ShieldStateTest {
    @Test
    void labelsAndColours() {
        // The disabled percentage is clamped: 7 shows 100% and NaN shows 0%.
        assertEquals("Disabled 50%", new ShieldState(true, true, .5).label(true));
        assertEquals("Disabled 100%", new ShieldState(true, true, 7).label(true));
        assertEquals("Disabled 0%", new ShieldState(true, true, Double.NaN).label(true));
        assertEquals("Ready", new ShieldState(true, false, .5).label(true));
        ShieldState none = new ShieldState(false, true, .5);
        assertEquals("No shield", none.label(true));
        // Without a shield the colour is a fixed grey, and disabled at 0 gives the second colour
        // argument.
        assertEquals(0xA0A0A0, none.rgb(1, 2));
        assertEquals(2, new ShieldState(true, true, 0).rgb(1, 2));
    }
}
