// Stand-in for Minecraft's RenderTickCounter (class_9779): shell, only named by mixin handlers.
package net.minecraft;

public interface class_9779 {}
