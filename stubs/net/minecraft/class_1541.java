// Stand-in for Minecraft's TntEntity (class_1541): primed TNT with its fuse in ticks.
package net.minecraft;

public class class_1541 extends class_1297 {
    public int fuse = 80;

    public class_1541(class_1937 world) { super(class_1299.field_6063, world); }

    public int method_6969() { return fuse; }
}
