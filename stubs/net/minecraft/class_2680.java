// Stand-in for Minecraft's BlockState (class_2680): the block it is a state of.
package net.minecraft;

public record class_2680(class_2248 block) {
    public static final class_2680 AIR = new class_2680(new class_2248("air"));

    public class_2248 method_26204() { return block; }
}
