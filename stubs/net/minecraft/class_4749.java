// Stand-in for Minecraft's MultiplayerWarningScreen (class_4749): shell screen that draws its title; closing returns to its parent.
package net.minecraft;

public class class_4749 extends class_437 {
    private final class_437 parent;

    public class_4749(class_437 parent) { super(class_2561.method_43471("multiplayerWarning.header")); this.parent = parent; }

    @Override public void method_25419() { field_22787.method_1507(parent); }

    @Override public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        context.method_27534(field_22793, field_22785, field_22789 / 2, 15, 0xFFFFFFFF);
        super.method_25394(context, mouseX, mouseY, deltaTicks);
    }
}
