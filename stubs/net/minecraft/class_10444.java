// Stand-in for Minecraft's ItemRenderState (class_10444): an item model ready to draw; here empty with a unit box, drawing nothing.
package net.minecraft;

public class class_10444 {
    public boolean method_65606() { return true; }
    public class_238 method_72173() { return new class_238(0, 0, 0, 1, 1, 1); }
    public void method_65604(class_4587 matrices, class_11659 queue, int light, int overlay, int seed) {}
}
