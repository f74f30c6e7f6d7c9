// Stand-in for Minecraft's RenderLayers (class_12249): render-layer factories.
package net.minecraft;

public final class class_12249 {
    private class_12249() {}

    public static class_1921 method_75994(class_2960 texture) { return new class_1921("entity_translucent", texture); }
}
