// Stand-in for Minecraft's LivingEntityRenderState (class_10042): plain per-frame values of a living entity.
package net.minecraft;

public class class_10042 extends class_10017 {
    public float field_53446, field_53447, field_53448, field_53450, field_53451, field_53453, field_53454;
    public class_4050 field_53465;
}
