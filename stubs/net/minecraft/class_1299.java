// Stand-in for Minecraft's EntityType (class_1299): the entity types the mod names, registered under their vanilla ids.
package net.minecraft;

public final class class_1299<T extends class_1297> {
    public static final class_1299<class_1657> field_6097 = register("player");
    public static final class_1299<class_1541> field_6063 = register("tnt");
    public static final class_1299<class_1542> field_6052 = register("item");

    private static <T extends class_1297> class_1299<T> register(String id) { return class_7923.field_41177.standin$register(class_2960.method_60656(id), new class_1299<>()); }

    static void standin$bootstrap() {}

    private class_1299() {}
}
