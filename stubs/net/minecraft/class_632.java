// Stand-in for Minecraft's ClientAdvancementManager (class_632): shell.
package net.minecraft;

public class class_632 {}
