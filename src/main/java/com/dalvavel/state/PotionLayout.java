package com.dalvavel.state;

/** Geometry shared by the HUD renderer and width measurement. */
public final class PotionLayout {
    public static final int ICON_X = 6;
    public static final int ICON_SIZE = 18;
    public static final int TEXT_X = 30;
    public static final int ROW = 24;

    /** Fixed 12 px gap between name and time; never narrower than 116 px. */
    public static int width(int namePixels, int timePixels) {
        // e.g. name 60 and time 24 give 30+60+12+24+6 = 132.
        return Math.max(116, TEXT_X + Math.max(0, namePixels) + 12 + Math.max(0, timePixels) + 6);
    }

    public static int height(int rows) {
        // An 8 px third-row pad plus one row each; e.g. 2 rows give 56, and 0 rows clamp to 20.
        return Math.max(20, ROW / 3 + ROW * Math.max(0, rows));
    }

    private PotionLayout() { }
}
