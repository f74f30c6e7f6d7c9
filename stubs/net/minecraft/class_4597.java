// Stand-in for Minecraft's VertexConsumerProvider (class_4597): shell, only named by a mixin handler.
package net.minecraft;

public interface class_4597 {}
