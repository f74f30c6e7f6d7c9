// Stand-in for Minecraft's BlockHitResult (class_3965): the block looked at.
package net.minecraft;

public class class_3965 extends class_239 {
    private final class_2338 pos;

    public class_3965(class_243 hit, class_2338 pos) { super(hit); this.pos = pos; }

    public class_2338 method_17777() { return pos; }
    @Override public class_240 method_17783() { return class_240.field_1332; }
}
