// Stand-in for Minecraft's ItemEntityRenderer (class_916): dropped-item renderer; drawing is a no-op here.
package net.minecraft;

public class class_916 extends class_897<class_1542, class_10039> {
    public class_916(class_5617.class_5618 context) { super(context); }

    public static void method_72986(class_4587 matrices, class_11659 queue, int light, class_10428 state, class_5819 random, class_238 box) {}
}
