// Stand-in for Minecraft's Block (class_2248): its name is the translation key of its id.
package net.minecraft;

public class class_2248 {
    private final String id;

    public class_2248(String id) { this.id = id; }

    public class_5250 method_9518() { return class_2561.method_43471("block.minecraft." + id); }
}
