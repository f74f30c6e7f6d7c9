// Stand-in for Minecraft's World (class_1937): dimension key, time of day, biome and light as plain values; every position is loaded and air.
package net.minecraft;

public abstract class class_1937 {
    public static final class_5321<class_1937> field_25179 = standin$dimension("overworld");
    public class_5321<class_1937> dimension;
    public long timeOfDay;
    public class_2960 biome = class_2960.method_60656("plains");
    public int blockLight, skyLight = 15;

    protected class_1937(class_5321<class_1937> dimension) { this.dimension = dimension; }

    public static class_5321<class_1937> standin$dimension(String id) { return class_5321.standin$of("dimension", class_2960.method_60656(id)); }

    public class_5321<class_1937> method_27983() { return dimension; }
    public long method_8532() { return timeOfDay; }
    public boolean method_22340(class_2338 pos) { return true; }
    public class_2680 method_8320(class_2338 pos) { return class_2680.AIR; }
    /**
     * Light is one value per type for the whole world, ignoring the position, unlike the game's
     * per-block light.
     */
    public int method_8314(class_1944 type, class_2338 pos) { return type == class_1944.field_9282 ? blockLight : skyLight; }
    public class_6880<class_1959> method_23753(class_2338 pos) { return class_6880.standin$entry(class_5321.standin$of("worldgen/biome", biome), new class_1959()); }
    public abstract class_1297 method_8469(int id);
}
