/*
 * Defines a setting's metadata as an immutable record. Each factory fixes the type through the
 * default's class and fills unused range or choice fields with 0 or an empty list.
 */
package com.dalvavel.config;

import java.util.List;

/** One setting: its default (Boolean, Double or String), number range and allowed choices. */
public record Option(String id, String name, String group, String description, Object defaultValue, double min, double max, List<String> choices) {
    public static Option toggle(String id, String name, String group, String description, boolean def) { return new Option(id, name, group, description, def, 0, 0, List.of()); }
    public static Option number(String id, String name, String group, String description, double def, double min, double max) { return new Option(id, name, group, description, def, min, max, List.of()); }
    /**
     * The default is not checked against the listed choices here.
     */
    public static Option choice(String id, String name, String group, String description, String def, String... choices) { return new Option(id, name, group, description, def, 0, 0, List.of(choices)); }
    /**
     * The id gets a "color_" prefix, e.g. "accent" becomes "color_accent". Because choices is
     * empty, isColor() is true.
     */
    public static Option color(String key, String name, String hex) { return new Option("color_" + key, name, "Appearance", name + " of the Custom theme.", hex, 0, 0, List.of()); }
    /** Text options without choices hold a #RRGGBB color. */
    public boolean isColor() { return defaultValue instanceof String && choices.isEmpty(); }
}
