// Stand-in for Minecraft's HungerManager (class_1702): food level and saturation.
package net.minecraft;

public class class_1702 {
    public int food = 20;
    public float saturation = 5F;

    public int method_7586() { return food; }
    public float method_7589() { return saturation; }
}
