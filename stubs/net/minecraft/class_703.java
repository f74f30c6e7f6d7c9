// Stand-in for Minecraft's Particle (class_703): shell, only named by a mixin handler.
package net.minecraft;

public class class_703 {}
