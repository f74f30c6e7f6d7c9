// Stand-in for Minecraft's InGameOverlayRenderer (class_4603): mixin target shell.
package net.minecraft;

public class class_4603 {}
