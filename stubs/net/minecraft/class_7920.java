// Stand-in for Minecraft's player model type (class_7920): slim or wide arms.
package net.minecraft;

public enum class_7920 { field_41122, field_41123 }
