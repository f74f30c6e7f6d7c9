// Stand-in for Minecraft's Style (class_2583): immutable colour, bold, formatting and font values.
package net.minecraft;

public record class_2583(Integer color, Boolean bold, class_124 formatting, class_11719 font) {
    public static final class_2583 field_24360 = new class_2583(null, null, null, null);

    public class_2583 method_36139(int rgb) { return new class_2583(rgb, bold, formatting, font); }
    public class_2583 method_10982(Boolean value) { return new class_2583(color, value, formatting, font); }
    /**
     * Stores the formatting as given, unlike the game, which sets the colour or flag that the
     * formatting names.
     */
    public class_2583 method_27706(class_124 value) { return new class_2583(color, bold, value, font); }
    public class_2583 method_27704(class_11719 value) { return new class_2583(color, bold, formatting, value); }
}
