// Stand-in for Minecraft's ArmedEntityRenderState (class_10426): plain per-frame values of an entity holding items.
package net.minecraft;

public class class_10426 extends class_10042 {
    public class_1306 field_55303;
}
