// Stand-in for Minecraft's HeldItemRenderer (class_759): mixin target shell.
package net.minecraft;

public class class_759 {}
