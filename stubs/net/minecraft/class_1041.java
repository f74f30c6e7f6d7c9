// Stand-in for Minecraft's Window (class_1041): a fixed 960x540 framebuffer at GUI scale 2 (480x270 scaled).
package net.minecraft;

public class class_1041 {
    public int width = 960, height = 540, scale = 2;

    public int method_4480() { return width; }
    public int method_4507() { return height; }
    /**
     * Integer division rounds down; Minecraft rounds the scaled size up when the width does not
     * divide evenly.
     */
    public int method_4486() { return width / scale; }
    public int method_4502() { return height / scale; }
}
