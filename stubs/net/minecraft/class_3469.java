// Stand-in for Minecraft's StatHandler (class_3469): shell.
package net.minecraft;

public class class_3469 {}
