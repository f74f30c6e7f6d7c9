// Stand-in for Minecraft's CameraRenderState (class_12075): unused shell.
package net.minecraft;

public class class_12075 {}
