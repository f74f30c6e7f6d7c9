// Stand-in for Minecraft's SliderWidget (class_357): a click or drag sets the value from the x position, Left/Right nudge it; a change applies the value and updates the message.
package net.minecraft;

public abstract class class_357 extends class_339 {
    protected double field_22753;

    protected class_357(int x, int y, int width, int height, class_2561 message, double value) {
        super(x, y, width, height, message);
        field_22753 = value;
    }

    protected abstract void method_25346();
    protected abstract void method_25344();

    private void set(double value) {
        double old = field_22753;
        field_22753 = Math.clamp(value, 0.0, 1.0);
        if (old != field_22753) method_25344();
        method_25346();
    }

    private void fromMouse(double mouseX) { set((mouseX - (method_46426() + 4)) / (method_25368() - 8)); }

    @Override public void method_25348(class_11909 click, boolean doubled) { fromMouse(click.comp_4798()); }
    @Override protected void method_25349(class_11909 click, double offsetX, double offsetY) { fromMouse(click.comp_4798()); }

    @Override public boolean method_25404(class_11908 input) {
        if (input.comp_4795() != 263 && input.comp_4795() != 262) return false;
        set(field_22753 + (input.comp_4795() == 263 ? -1.0 : 1.0) / (method_25368() - 8));
        return true;
    }

    /**
     * Only the centred message is drawn, while Minecraft also draws the slider track and handle
     * sprites.
     */
    @Override protected void method_48579(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        context.method_27534(class_310.method_1551().field_1772, method_25369(), method_46426() + method_25368() / 2, method_46427() + (method_25364() - 8) / 2, 0xFFFFFFFF);
    }
}
