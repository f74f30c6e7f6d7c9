// Stand-in for Minecraft's BossBarHud (class_337): mixin target shell.
package net.minecraft;

public class class_337 {}
