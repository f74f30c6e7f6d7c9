package com.dalvavel.cosmetics;

/** Card grid of the Cosmetics screen, between the slot tabs and the footer. */
public record WardrobeLayout(int left, int top, int columns, int rows, int cardWidth, int cardHeight, int gap) {
    public static WardrobeLayout fit(int screenWidth, int screenHeight) {
        int gap = 6, left = 20, top = 92;
        int width = Math.max(40, screenWidth - left * 2), height = Math.max(40, screenHeight - 62 - top);
        // Adding one gap to the width counts n cards with n-1 gaps between them. A width of 600
        // fits 606 / 118 = 5 columns, each (600 - 24) / 5 = 115 wide.
        int columns = Math.max(1, (width + gap) / (112 + gap));
        int rows = Math.max(1, (height + gap) / (72 + gap));
        // Cards stretch to share the height but never grow past 100 pixels.
        int cardHeight = Math.min(100, (height - gap * (rows - 1)) / rows);
        return new WardrobeLayout(left, top, columns, rows, (width - gap * (columns - 1)) / columns, cardHeight, gap);
    }

    public int capacity() { return columns * rows; }
    public int x(int index) { return left + index % columns * (cardWidth + gap); }
    public int y(int index) { return top + index / columns * (cardHeight + gap); }
}
