// Stand-in for Minecraft's Camera (class_4184): reports what the camera is submerged in (a plain value, default none).
package net.minecraft;

public class class_4184 {
    public class_5636 submersion = class_5636.field_27888;

    public class_5636 method_19334() { return submersion; }
}
