// Stand-in for Minecraft's DataComponentTypes (class_9334): the item component keys the mod reads (value types left open where unused).
package net.minecraft;

public final class class_9334 {
    public static final class_9331<class_9288> field_49622 = new class_9331<>();
    public static final class_9331<?> field_49646 = new class_9331<>(), field_50075 = new class_9331<>(), field_54197 = new class_9331<>();

    private class_9334() {}
}
