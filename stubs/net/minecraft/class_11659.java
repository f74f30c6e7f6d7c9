// Stand-in for Minecraft's OrderedRenderCommandQueue (class_11659): where renderers submit geometry; the nested callback's real name is unknown and not needed by callers.
package net.minecraft;

public interface class_11659 {
    void method_73483(class_4587 matrices, class_1921 layer, Custom custom);

    @FunctionalInterface
    interface Custom {
        void render(class_4587.class_4665 pose, class_4588 consumer);
    }
}
