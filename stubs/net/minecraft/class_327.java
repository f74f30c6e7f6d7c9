// Stand-in for Minecraft's TextRenderer (class_327): a plain monospace measure, 6 px per character and 9 px lines.
package net.minecraft;

public class class_327 {
    public static final int CHAR_WIDTH = 6;
    public final int field_2000 = 9;

    /**
     * Fixed width; Minecraft measures each glyph.
     */
    public int method_1727(String text) { return text.codePointCount(0, text.length()) * CHAR_WIDTH; }
    public int method_27525(class_2561 text) { return method_1727(text.getString()); }

    public String method_27523(String text, int width) {
        int chars = Math.max(0, width / CHAR_WIDTH);
        return text.codePointCount(0, text.length()) <= chars ? text : text.substring(0, text.offsetByCodePoints(0, chars));
    }
}
