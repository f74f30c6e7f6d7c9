// Stand-in for Minecraft's PlayerEntityRenderState (class_10055): plain per-frame values of a player being drawn.
package net.minecraft;

public class class_10055 extends class_10034 {
    public class_8685 field_53520;
    public int field_53528;
    public boolean field_53530, field_53531, field_53532, field_53542, field_53543, field_53544, field_53545, field_53546;
    public float field_53536, field_53537, field_53538, field_63604;
    public class_1799 field_63601 = class_1799.field_8037, field_63602 = class_1799.field_8037;
    public class_12122 field_63603;
}
