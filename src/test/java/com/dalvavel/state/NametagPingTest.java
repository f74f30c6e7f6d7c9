/*
 * Checks NametagPing's latency bands, text format and the range test used for showing a nametag
 * ping.
 */
package com.dalvavel.state;

import org.junit.jupiter.api.Test;

import static com.dalvavel.state.NametagPing.Band.*;
import static org.junit.jupiter.api.Assertions.*;

class NametagPingTest {
    @Test
    void bandsFormatAndRange() {
        // Each band's top value is inclusive: 75, 150 and 250. Negative ping is UNAVAILABLE.
        int[] ping = {-1, 0, 75, 76, 150, 151, 250, 251};
        NametagPing.Band[] band = {UNAVAILABLE, GOOD, GOOD, FAIR, FAIR, HIGH, HIGH, VERY_HIGH};
        for (int i = 0; i < ping.length; i++) assertEquals(band[i], NametagPing.band(ping[i]), ping[i] + " ms");
        // Negative ping is shown as 0, and the second argument adds the " ms" suffix.
        assertEquals("0 ms", NametagPing.format(-5, true));
        assertEquals("42", NametagPing.format(42, false));
        // 100 sits exactly on 10 squared and still counts. A negative range is never in range.
        assertTrue(NametagPing.inRange(100, 10));
        assertFalse(NametagPing.inRange(100.01, 10));
        assertFalse(NametagPing.inRange(1, -3));
    }
}
