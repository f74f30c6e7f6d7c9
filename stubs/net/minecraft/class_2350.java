// Stand-in for Minecraft's Direction (class_2350): the six directions; horizontal facing from a yaw.
package net.minecraft;

import java.util.Locale;

public enum class_2350 {
    field_11033, field_11036, field_11043, field_11035, field_11039, field_11034;

    private static final class_2350[] HORIZONTAL = {field_11035, field_11039, field_11043, field_11034};

    public static class_2350 method_10150(double yaw) { return HORIZONTAL[(int) Math.floor(yaw / 90.0 + 0.5) & 3]; }

    public String method_15434() { return new String[] {"down", "up", "north", "south", "west", "east"}[ordinal()]; }
}
