// Stand-in for Minecraft's SplashOverlay (class_425): mixin target shell.
package net.minecraft;

public class class_425 {}
