// Stand-in for Minecraft's OrderedText (class_5481): here it simply yields the characters it stands for.
package net.minecraft;

@FunctionalInterface
public interface class_5481 {
    String standin$string();
}
