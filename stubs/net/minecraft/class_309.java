// Stand-in for Minecraft's Keyboard (class_309): mixin target shell.
package net.minecraft;

public class class_309 {}
