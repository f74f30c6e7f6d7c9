// Stand-in for Minecraft's AssetInfo (class_12079) with its texture variant (class_10726): an asset id and its texture path.
package net.minecraft;

public interface class_12079 {
    record class_10726(class_2960 comp_3626, class_2960 comp_3627) implements class_12079 {}
}
