// Stand-in for Minecraft's ItemEntityRenderState (class_10039): render state of a dropped item.
package net.minecraft;

public class class_10039 extends class_10428 {}
