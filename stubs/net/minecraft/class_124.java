// Stand-in for Minecraft's Formatting (class_124): the text colours the mod uses.
package net.minecraft;

public enum class_124 { field_1080, field_1060, field_1054, field_1065, field_1061 }
