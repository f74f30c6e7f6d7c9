// Stand-in for Minecraft's CapeFeatureRenderer (class_972): mixin target shell.
package net.minecraft;

public class class_972 {}
