// Stand-in for Minecraft's Text (class_2561): literal, translatable (keeps its key) and empty texts with getString.
package net.minecraft;

public interface class_2561 {
    String getString();

    class_5250 method_27661();

    default class_5481 method_30937() { return this::getString; }

    static class_5250 method_43470(String text) { return new class_5250(text, null); }
    static class_5250 method_43471(String key) { return new class_5250("", key); }
    static class_5250 method_43473() { return new class_5250("", null); }
}
