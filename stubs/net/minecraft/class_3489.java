// Stand-in for Minecraft's ItemTags (class_3489): the item tags the mod checks.
package net.minecraft;

public final class class_3489 {
    public static final class_6862<class_1792> field_42611 = new class_6862<>(class_2960.method_60656("swords"));

    private class_3489() {}
}
