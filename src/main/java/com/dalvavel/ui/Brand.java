/*
 * Static branding helpers. wordmark puts two plain text pieces around one character drawn with the
 * dalvavel:brand font. loadingGlyphs draws two rows of pixel-bitmap letters centered on cx: the
 * first at scale 3 and the second at scale 1, 31 px lower.
 */
package com.dalvavel.ui;

import net.minecraft.class_11719;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_332;

public final class Brand {
    public static class_2561 wordmark() {
        return class_2561.method_43473()
                .method_10852(class_2561.method_43470("BL"))
                .method_10852(class_2561.method_43470("\uE000").method_27694(s -> s
                        .method_27704(new class_11719.class_11721(class_2960.method_60654("dalvavel:brand")))
                        .method_36139(0xFFFFFF)))
                .method_10852(class_2561.method_43470("OD"));
    }

    public static void loadingGlyphs(class_332 context, int cx, int y, int color) {
        // Each string is a bitmap: rows are split by '/', and '1' marks a filled cell.
        String[] parts = {
                "11110/10001/10001/11110/10001/10001/11110",
                "10000/10000/10000/10000/10000/10000/11111",
                "00100/00100/01110/01110/11111/11111/01110",
                "01110/10001/10001/10001/10001/10001/01110",
                "11110/10001/10001/10001/10001/10001/11110"
        };
        pixels(context, parts, cx, y, 3, color);
        pixels(context, new String[] {
                "111/100/100/100/111", "100/100/100/100/111", "111/010/010/010/111",
                "111/100/110/100/111", "101/111/111/111/101", "111/010/010/010/010"
        }, cx, y + 31, 1, color);
    }

    private static void pixels(class_332 context, String[] letters, int cx, int y, int scale, int color) {
        int count = 0;
        // Each letter's width comes from its first row, plus one gap column per letter.
        for (String letter : letters) count += letter.indexOf('/') + 1;
        // Centers on cx. Two 5-wide letters give count 12, so at scale 3 the start is (11*3)/2 =
        // 16 px left.
        int x = cx - (count - 1) * scale / 2;
        for (String letter : letters) {
            // Glyphs whose first two rows match this pattern get a fixed RGB but keep the caller's
            // alpha.
            int ink = letter.startsWith("00100/00100") ? color & 0xFF000000 | 0xBE2345 : color;
            String[] rows = letter.split("/");
            for (int row = 0; row < rows.length; row++) for (int col = 0; col < rows[row].length(); col++) {
                if (rows[row].charAt(col) == '1') context.method_25294(x + col * scale, y + row * scale, x + (col + 1) * scale, y + (row + 1) * scale, ink);
            }
            x += (rows[0].length() + 1) * scale;
        }
    }

    private Brand() {}
}
