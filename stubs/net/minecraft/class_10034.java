// Stand-in for Minecraft's BipedEntityRenderState (class_10034): plain per-frame values of a biped.
package net.minecraft;

public class class_10034 extends class_10426 {
    public class_1306 field_53408;
    public class_1268 field_53409;
    public boolean field_53410, field_53411;
}
