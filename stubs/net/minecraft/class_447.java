// Stand-in for Minecraft's StatsScreen (class_447): shell screen that draws its title; closing returns to its parent.
package net.minecraft;

public class class_447 extends class_437 {
    private final class_437 parent;

    public class_447(class_437 parent, class_3469 stats) { super(class_2561.method_43471("gui.stats")); this.parent = parent; }

    @Override public void method_25419() { field_22787.method_1507(parent); }

    @Override public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        context.method_27534(field_22793, field_22785, field_22789 / 2, 15, 0xFFFFFFFF);
        super.method_25394(context, mouseX, mouseY, deltaTicks);
    }
}
