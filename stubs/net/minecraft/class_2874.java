// Stand-in for Minecraft's DimensionType (class_2874): shell, only named by a mixin handler.
package net.minecraft;

public class class_2874 {}
