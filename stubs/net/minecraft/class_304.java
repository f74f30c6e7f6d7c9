// Stand-in for Minecraft's KeyBinding (class_304): counts presses and keeps the held state; every binding is registered by its translation key so the host can press it.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_304 {
    private static final Map<String, class_304> KEYS_BY_ID = new LinkedHashMap<>();

    /** A key binding category (class_11900). */
    public record class_11900(class_2960 comp_4768) {
        public static class_11900 method_74698(class_2960 id) { return new class_11900(id); }
    }

    private final String translationKey;
    private final int defaultKey;
    private boolean pressed;
    private int timesPressed;

    public class_304(String translationKey, int code, class_11900 category) {
        this.translationKey = translationKey;
        this.defaultKey = code;
        KEYS_BY_ID.put(translationKey, this);
    }

    public String method_1431() { return translationKey; }
    public boolean method_1434() { return pressed; }
    public void method_23481(boolean value) { pressed = value; }
    /**
     * Checks the default key; Minecraft checks the bound key.
     */
    public boolean method_1417(class_11908 input) { return defaultKey != -1 && input.comp_4795() == defaultKey; }

    public boolean method_1436() {
        if (timesPressed == 0) return false;
        timesPressed--;
        return true;
    }

    public class_2561 method_16007() {
        return class_2561.method_43470(switch (defaultKey) {
            case -1 -> "Not Bound";
            case 32 -> "Space";
            case 340 -> "Left Shift";
            case 341 -> "Left Control";
            case 344 -> "Right Shift";
            default -> defaultKey > 32 && defaultKey < 97 ? String.valueOf((char) defaultKey) : "Key " + defaultKey;
        });
    }

    /**
     * Clears only the held state; Minecraft also drops pending presses.
     */
    public static void method_1437() { KEYS_BY_ID.values().forEach(k -> k.pressed = false); }

    /** Host: the binding with this translation key (e.g. {@code key.dalvavel.gui}), or null. */
    public static class_304 standin$byId(String id) { return KEYS_BY_ID.get(id); }

    /** Host: the GLFW key this binding is bound to (-1 when unbound). */
    public int standin$code() { return defaultKey; }

    /** Host: a physical key going down (counted as one press, held) or up (released). */
    public void standin$press(boolean down) {
        if (down) timesPressed++;
        pressed = down;
    }
}
