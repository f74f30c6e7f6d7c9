// Stand-in for Minecraft's Items (class_1802): the items the mod names plus a few common ones, registered under their vanilla ids.
package net.minecraft;

public final class class_1802 {
    /**
     * Only these items and blocks are registered, unlike the game, which registers every vanilla
     * item.
     */
    public static final class_1792 field_8162 = item("air", 64, 0), field_8574 = item("potion", 1, 0), field_8436 = item("splash_potion", 1, 0),
            field_8150 = item("lingering_potion", 1, 0), field_8107 = item("arrow", 64, 0), field_8087 = item("tipped_arrow", 64, 0),
            field_8236 = item("spectral_arrow", 64, 0), field_8288 = item("totem_of_undying", 1, 0), field_8802 = item("diamond_sword", 1, 1561),
            field_8255 = item("shield", 1, 336), field_8634 = item("ender_pearl", 16, 0), field_8895 = item("filled_map", 64, 0);
    public static final class_1792 field_20390 = block("bricks");

    static {
        for (String id : new String[] {"stone", "cobblestone", "dirt", "oak_planks", "obsidian"}) block(id);
        item("golden_apple", 64, 0); item("bow", 1, 384); item("diamond_helmet", 1, 363); item("diamond_chestplate", 1, 528);
        item("diamond_leggings", 1, 495); item("diamond_boots", 1, 429);
    }

    private static class_1792 item(String id, int maxCount, int maxDamage) { return class_7923.field_41178.standin$register(class_2960.method_60656(id), new class_1792(maxCount, maxDamage)); }
    private static class_1792 block(String id) { return class_7923.field_41178.standin$register(class_2960.method_60656(id), new class_1747()); }

    static void standin$bootstrap() {}

    private class_1802() {}
}
