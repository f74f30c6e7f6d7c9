// Stand-in for Minecraft's TooltipType (class_1836): shell.
package net.minecraft;

public interface class_1836 {}
