// Stand-in for Minecraft's LevelLoadingScreen (class_3928): mixin target shell.
package net.minecraft;

public class class_3928 {}
