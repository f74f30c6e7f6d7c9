// Stand-in for Minecraft's StatusEffects (class_1294): the effects the mod names plus a few common ones.
package net.minecraft;

public final class class_1294 {
    public static final class_6880<class_1291> field_5904 = register("speed"), field_5910 = register("strength"), field_5918 = register("fire_resistance");

    private static class_6880<class_1291> register(String id) {
        class_2960 key = class_2960.method_60656(id);
        return class_6880.standin$entry(class_5321.standin$of("mob_effect", key), new class_1291("effect.minecraft." + id));
    }

    private class_1294() {}
}
