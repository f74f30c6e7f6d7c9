// Stand-in for Minecraft's ClickableWidget (class_339): position, size, message, active/visible, hover and focus; a left click inside plays the click sound and calls onClick.
package net.minecraft;

public abstract class class_339 implements class_4068, class_364 {
    private int x, y;
    protected int field_22758, field_22759;
    private class_2561 message;
    private class_7919 tooltip;
    public boolean field_22763 = true, field_22764 = true;
    protected boolean field_22762;
    private boolean focused;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x; this.y = y; field_22758 = width; field_22759 = height; this.message = message;
    }

    public int method_46426() { return x; }
    public int method_46427() { return y; }
    public int method_25368() { return field_22758; }
    public int method_25364() { return field_22759; }
    public class_2561 method_25369() { return message; }
    public void method_25355(class_2561 value) { message = value; }
    /**
     * Only stored: unlike Minecraft's widget, this one never shows the tooltip on hover.
     */
    public void method_47400(class_7919 value) { tooltip = value; }
    public boolean method_49606() { return field_22762; }
    @Override public boolean method_25370() { return focused; }
    @Override public void method_25365(boolean value) { focused = value; }

    @Override public final void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        if (!field_22764) return;
        field_22762 = method_25405(mouseX, mouseY);
        method_48579(context, mouseX, mouseY, deltaTicks);
    }

    protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float deltaTicks);

    @Override public boolean method_25405(double mouseX, double mouseY) {
        return field_22763 && field_22764 && mouseX >= x && mouseY >= y && mouseX < x + field_22758 && mouseY < y + field_22759;
    }

    @Override public boolean method_25402(class_11909 click, boolean doubled) {
        if (!field_22763 || !field_22764 || click.method_74245() != 0 || !method_25405(click.comp_4798(), click.comp_4799())) return false;
        method_25354(class_310.method_1551().method_1483());
        method_25348(click, doubled);
        return true;
    }

    /**
     * No release hook runs here, while Minecraft's widget calls its onRelease method for a
     * left-button release before returning true.
     */
    @Override public boolean method_25406(class_11909 click) { return click.method_74245() == 0; }
    @Override public boolean method_25403(class_11909 click, double offsetX, double offsetY) { if (click.method_74245() == 0) method_25349(click, offsetX, offsetY); return click.method_74245() == 0; }

    public void method_25348(class_11909 click, boolean doubled) {}
    protected void method_25349(class_11909 click, double offsetX, double offsetY) {}

    public void method_25354(class_1144 soundManager) {
        soundManager.method_4873(class_1109.method_4758(class_3417.field_15015, 1.0F));
    }
}
