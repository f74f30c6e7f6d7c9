/*
 * Checks GridLayout's page arithmetic, where the page count is at least 1 and out-of-range pages
 * are clamped, and checks that fitted grids keep every card on screen.
 */
package com.dalvavel.ui.model;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class GridLayoutTest {
    @Test
    void pagesAndFit() {
        assertEquals(1, GridLayout.pages(0, 12));
        assertEquals(1, GridLayout.pages(12, 12));
        assertEquals(2, GridLayout.pages(13, 12));
        assertEquals(1, GridLayout.page(5, 13, 12));
        assertEquals(0, GridLayout.page(-1, 13, 12));
        for (int[] s : new int[][] {{200, 120}, {439, 300}, {440, 300}, {1920, 1080}}) {
            GridLayout l = GridLayout.fit(s[0], s[1]);
            assertEquals(s[0] >= 440, l.rail());
            assertTrue(l.capacity() >= 3);
            int last = l.capacity() - 1;
            // The rail appears from a width of 440. The last card must end within the width and,
            // when there is more than one row, above a 38 px bottom band.
            assertTrue(l.cardX(last) + l.cardWidth() <= s[0] && (l.rows() == 1 || l.cardY(last) + l.cardHeight() <= s[1] - 38), s[0] + "x" + s[1]);
        }
    }
}
