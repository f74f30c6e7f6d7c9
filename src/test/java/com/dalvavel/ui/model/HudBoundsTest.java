/*
 * Checks that HudBounds.fit keeps an element inside the screen with a 2 px margin, shrinking the
 * scale when needed.
 */
package com.dalvavel.ui.model;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class HudBoundsTest {
    @Test
    void keepsTheElementInsideTheScreen() {
        // With anchor 1,1 at scale 1.5, x = 400 - 2 - 150 = 248 and y = 300 - 2 - 30 = 268.
        // Anchors outside 0..1 are clamped, which gives 2 and 278 on the next line.
        assertEquals(new HudBounds(248, 268, 1.5), HudBounds.fit(100, 20, 400, 300, 1.5, 1, 1));
        assertEquals(new HudBounds(2, 278, 1), HudBounds.fit(100, 20, 400, 300, 1, -3, 7));
        int[][] cases = {{1000, 50, 400, 300}, {90, 104, 120, 60}, {40, 10, 3, 3}};
        for (int[] c : cases) {
            HudBounds f = HudBounds.fit(c[0], c[1], c[2], c[3], 2, .5, 1);
            assertTrue(f.scale() > 0 && f.scale() < 2 && f.x() >= 2 && f.y() >= 2, f.toString());
            assertTrue(f.x() + c[0] * f.scale() <= c[2] + 1e-9 && f.y() + c[1] * f.scale() <= c[3] + 1e-9, f.toString());
        }
    }
}
