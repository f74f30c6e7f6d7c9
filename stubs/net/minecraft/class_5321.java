// Stand-in for Minecraft's RegistryKey (class_5321): a registry id and a value id, equal by both.
package net.minecraft;

public record class_5321<T>(class_2960 registry, class_2960 value) {
    public static <T> class_5321<T> standin$of(String registry, class_2960 value) { return new class_5321<>(class_2960.method_60656(registry), value); }

    public class_2960 method_29177() { return value; }
    @Override public String toString() { return "ResourceKey[" + registry + " / " + value + "]"; }
}
