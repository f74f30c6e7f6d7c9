/*
 * Checks that WardrobeLayout.fit gives at least one card for window sizes from 160x140 up to
 * 1920x1080, and that each card's rectangle, from x(i) and y(i) plus the card size, stays inside
 * the window.
 */
package com.dalvavel.cosmetics;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class WardrobeLayoutTest {
    @Test
    void cardsFitInsideSmallAndLargeWindows() {
        int[][] sizes = {{160, 140}, {320, 240}, {427, 240}, {854, 480}, {1920, 1080}};
        for (int[] s : sizes) {
            WardrobeLayout l = WardrobeLayout.fit(s[0], s[1]);
            assertTrue(l.capacity() >= 1);
            for (int i = 0; i < l.capacity(); i++) {
                String at = s[0] + "x" + s[1] + " card " + i;
                assertTrue(l.x(i) >= 0 && l.x(i) + l.cardWidth() <= s[0], at);
                assertTrue(l.y(i) >= 0 && l.y(i) + l.cardHeight() <= s[1], at);
            }
        }
    }
}
