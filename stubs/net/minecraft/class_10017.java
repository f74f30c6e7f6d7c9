// Stand-in for Minecraft's EntityRenderState (class_10017): plain per-frame values of an entity being drawn.
package net.minecraft;

public class class_10017 {
    public float field_53328, field_53329, field_53330, field_53331;
    public double field_53332;
    public boolean field_53333;
    public class_2561 field_53337;
    public int field_61820;
    public class_1299<?> field_58171;
}
