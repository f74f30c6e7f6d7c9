// Stand-in for Minecraft's ChatHud (class_338): mixin target shell.
package net.minecraft;

public class class_338 {}
