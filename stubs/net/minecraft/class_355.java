// Stand-in for Minecraft's PlayerListHud (class_355): mixin target shell.
package net.minecraft;

public class class_355 {}
