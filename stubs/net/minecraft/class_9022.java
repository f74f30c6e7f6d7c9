// Stand-in for Minecraft's NumberFormat (class_9022): formats a score.
package net.minecraft;

public interface class_9022 {
    class_5250 method_55307(int number);
}
