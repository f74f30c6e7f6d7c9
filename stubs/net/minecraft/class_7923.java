// Stand-in for Minecraft's Registries (class_7923): the item and entity type registries.
package net.minecraft;

public final class class_7923 {
    public static final class_7922<class_1792> field_41178 = new class_7922<>(class_2960.method_60656("air"));
    public static final class_7922<class_1299<?>> field_41177 = new class_7922<>(class_2960.method_60656("pig"));

    static {
        class_1802.standin$bootstrap();
        class_1299.standin$bootstrap();
    }

    private class_7923() {}
}
