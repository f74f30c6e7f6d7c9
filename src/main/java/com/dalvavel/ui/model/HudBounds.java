/*
 * Fits a HUD element inside a 2-pixel screen margin. The requested scale shrinks until the element
 * fits both ways, and the clamped 0–1 position picks a point in the leftover space. For example,
 * width 100 on a 204-wide screen at scale 1 with normalizedX 0.5 gives x = 2+50 = 52.
 */
package com.dalvavel.ui.model;

public record HudBounds(int x, int y, double scale) {
    public static HudBounds fit(int width, int height, int screenWidth, int screenHeight, double requested, double normalizedX, double normalizedY) {
        double fitWidth = Math.max(1, screenWidth - 4) / (double) Math.max(1, width);
        double fitHeight = Math.max(1, screenHeight - 4) / (double) Math.max(1, height);
        double fitted = Math.min(requested, Math.min(fitWidth, fitHeight));
        // The floor keeps the scale positive even when the requested scale is zero or negative.
        fitted = Math.max(0.001, fitted);
        int x = 2 + (int)(Math.clamp(normalizedX, 0, 1) * Math.max(0, screenWidth - 4 - width * fitted));
        int y = 2 + (int)(Math.clamp(normalizedY, 0, 1) * Math.max(0, screenHeight - 4 - height * fitted));
        return new HudBounds(x, y, fitted);
    }
}
