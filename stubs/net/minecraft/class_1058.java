// Stand-in for Minecraft's Sprite (class_1058): shell, only named by a mixin handler.
package net.minecraft;

public class class_1058 {}
