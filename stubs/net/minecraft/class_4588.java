// Stand-in for Minecraft's VertexConsumer (class_4588): chained vertex attributes; this shell keeps nothing.
package net.minecraft;

public interface class_4588 {
    default class_4588 method_56824(class_4587.class_4665 pose, float x, float y, float z) { return this; }
    default class_4588 method_39415(int argb) { return this; }
    default class_4588 method_22913(float u, float v) { return this; }
    default class_4588 method_22922(int overlay) { return this; }
    default class_4588 method_60803(int light) { return this; }
    default class_4588 method_60831(class_4587.class_4665 pose, float x, float y, float z) { return this; }
}
