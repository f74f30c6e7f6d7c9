// Stand-in for Minecraft's RenderLayer (class_1921): names a way of drawing, here only by its name and texture.
package net.minecraft;

public record class_1921(String name, class_2960 texture) {}
