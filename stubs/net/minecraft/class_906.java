// Stand-in for Minecraft's FishingBobberEntityRenderer (class_906): mixin target shell.
package net.minecraft;

public class class_906 {}
