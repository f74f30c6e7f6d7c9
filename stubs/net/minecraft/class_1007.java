// Stand-in for Minecraft's PlayerEntityRenderer (class_1007): a living renderer with the player model.
package net.minecraft;

public class class_1007<A extends class_11890> extends class_922<A, class_10055, class_591> {
    public class_1007(class_5617.class_5618 context, boolean slim) { super(context, new class_591()); }
}
