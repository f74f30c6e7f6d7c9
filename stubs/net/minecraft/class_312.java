// Stand-in for Minecraft's Mouse (class_312): the cursor position in window pixels, set by the host.
package net.minecraft;

public class class_312 {
    public double x, y;

    public double method_1603() { return x; }
    public double method_1604() { return y; }
    public void method_1612() {}
}
