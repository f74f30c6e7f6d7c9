// Stand-in for Minecraft's LivingEntityRenderer (class_922): holds the model for its feature layers.
package net.minecraft;

public abstract class class_922<T extends class_1309, S extends class_10042, M> extends class_897<T, S> implements class_3883<S, M> {
    protected M field_4737;

    protected class_922(class_5617.class_5618 context, M model) { super(context); field_4737 = model; }

    public M method_4038() { return field_4737; }

    /**
     * Always the plain overlay here, unlike the game's hurt tint.
     */
    public static int method_23622(class_10042 state, float whiteOverlay) { return class_4608.field_21444; }
}
