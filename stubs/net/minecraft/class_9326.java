// Stand-in for Minecraft's ComponentChanges (class_9326): shell; stacks here report no component changes.
package net.minecraft;

public final class class_9326 {
    public static final class_9326 field_49588 = new class_9326();

    private class_9326() {}
}
