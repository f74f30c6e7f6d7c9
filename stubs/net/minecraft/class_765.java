// Stand-in for Minecraft's LightmapTextureManager (class_765): mixin target shell.
package net.minecraft;

public class class_765 {}
