// Stand-in for Minecraft's FogRenderer (class_758): mixin target shell.
package net.minecraft;

public class class_758 {}
