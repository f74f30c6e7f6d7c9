/*
 * Computes a three-column card grid for a given screen size and maps a flat item index to a card
 * position and page. Screens 440 pixels or wider get a left rail, which moves the grid to x 132
 * and y 92 instead of 20 and 116.
 */
package com.dalvavel.ui.model;

public record GridLayout(int x, int y, int width, int columns, int rows, int cardWidth, int cardHeight, int gap, boolean rail) {
    public static GridLayout fit(int screenWidth, int screenHeight) {
        boolean rail = screenWidth >= 440;
        int x = rail ? 132 : 20;
        int width = Math.max(100, screenWidth - x - 20);
        int gap = 6;
        int y = rail ? 92 : 116;
        int height = 72;
        // Rows fill the height above a 38-pixel bottom margin, with at least one row. For example,
        // height 400 with the rail gives (400-38-92+6)/78 = 3 rows.
        int rows = Math.max(1, (screenHeight - 38 - y + gap) / (height + gap));
        return new GridLayout(x, y, width, 3, rows, (width - gap * 2) / 3, height, gap, rail);
    }

    public int capacity() { return columns * rows; }
    public int cardX(int index) { return x + index % columns * (cardWidth + gap); }
    public int cardY(int index) { return y + index / columns * (cardHeight + gap); }
    /**
     * Uses ceiling division with a minimum of one, so an empty list still has one page. Grids made
     * by fit have a capacity of at least 3.
     */
    public static int pages(int size, int capacity) { return Math.max(1, (size + capacity - 1) / capacity); }
    /**
     * Clamps a requested page into 0 to pages-1, so a stale page number after the list shrinks
     * lands on the last page.
     */
    public static int page(int desired, int size, int capacity) { return Math.clamp(desired, 0, pages(size, capacity) - 1); }
}
