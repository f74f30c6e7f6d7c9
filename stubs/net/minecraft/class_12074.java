// Stand-in for Minecraft's block-outline render state (class_12074): shell, only named by a mixin handler.
package net.minecraft;

public class class_12074 {}
