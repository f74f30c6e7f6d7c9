// Stand-in for Minecraft's StatusEffect (class_1291): its name is its translation key.
package net.minecraft;

public class class_1291 {
    private final String translationKey;

    public class_1291(String translationKey) { this.translationKey = translationKey; }

    public class_2561 method_5560() { return class_2561.method_43471(translationKey); }
}
