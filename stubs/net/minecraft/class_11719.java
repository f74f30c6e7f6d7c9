// Stand-in for Minecraft's text font source (class_11719) with its font-by-id variant (class_11721).
package net.minecraft;

public interface class_11719 {
    record class_11721(class_2960 comp_4660) implements class_11719 {}
}
