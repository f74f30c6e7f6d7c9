// Stand-in helper: the vanilla menu screens the mod opens are shells that draw their title; closing returns to the parent they were given.
package net.minecraft;

abstract class StandinShell extends class_437 {
    private final class_437 parent;

    StandinShell(String titleKey, class_437 parent) { super(class_2561.method_43471(titleKey)); this.parent = parent; }

    @Override public void method_25419() { field_22787.method_1507(parent); }

    @Override public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        context.method_27534(field_22793, field_22785, field_22789 / 2, 15, 0xFFFFFFFF);
        super.method_25394(context, mouseX, mouseY, deltaTicks);
    }
}
