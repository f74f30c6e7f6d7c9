// Stand-in for Minecraft's EntityRendererFactory (class_5617) and its Context (class_5618): an empty context.
package net.minecraft;

public interface class_5617 {
    final class class_5618 {}
}
