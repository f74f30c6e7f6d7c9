// Stand-in for Minecraft's Screen (class_437): holds its widgets, draws them, sends a click to the one under the mouse and keys/characters to the focused one.
package net.minecraft;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public abstract class class_437 implements class_364, class_4068 {
    protected final class_2561 field_22785;
    protected class_310 field_22787;
    protected class_327 field_22793;
    public int field_22789, field_22790;
    private final List<class_364> children = new ArrayList<>();
    private final List<class_4068> drawables = new ArrayList<>();
    private class_364 focused;
    private boolean dragging;

    protected class_437(class_2561 title) { field_22785 = title; }

    public List<? extends class_364> method_25396() { return children; }

    public final void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        // The widgets are cleared and rebuilt on every call, while Minecraft builds them only on
        // the first call and afterwards just repositions them.
        method_41843();
    }

    protected void method_41843() {
        method_37067();
        method_25395(null);
        method_25426();
    }

    protected void method_25426() {}
    public void method_49589() {}
    public void method_25432() {}
    public void method_25393() {}
    public void method_29638(List<Path> files) {}
    public boolean method_25421() { return true; }
    public boolean method_25422() { return true; }
    public void method_25419() { field_22787.method_1507(null); }

    protected <T extends class_364 & class_4068> T method_37063(T widget) { drawables.add(widget); children.add(widget); return widget; }
    protected <T extends class_364> T method_25429(T child) { children.add(child); return child; }
    protected <T extends class_4068> T method_37060(T drawable) { drawables.add(drawable); return drawable; }
    protected void method_37066(class_364 child) {
        if (child instanceof class_4068 d) drawables.remove(d);
        children.remove(child);
        if (focused == child) method_25395(null);
    }
    protected void method_37067() { drawables.clear(); children.clear(); }

    public class_364 method_25399() { return focused; }
    public void method_25395(class_364 child) {
        if (focused == child) return;
        if (focused != null) focused.method_25365(false);
        focused = child;
        if (child != null) child.method_25365(true);
    }
    protected void method_48265(class_364 child) { method_25395(child); }
    @Override public void method_25365(boolean value) {}
    @Override public boolean method_25370() { return true; }

    /** The frame as the game draws it: background, then the screen. */
    public void method_47413(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        method_25420(context, mouseX, mouseY, deltaTicks);
        method_25394(context, mouseX, mouseY, deltaTicks);
    }
    @Override public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        for (class_4068 d : List.copyOf(drawables)) d.method_25394(context, mouseX, mouseY, deltaTicks);
    }
    public void method_25420(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        // Nothing is drawn while a world is loaded, while Minecraft draws its in-game background.
        if (field_22787.field_1687 == null) method_57728(context, deltaTicks);
    }
    protected void method_57728(class_332 context, float deltaTicks) {}

    @Override public boolean method_25402(class_11909 click, boolean doubled) {
        for (class_364 child : List.copyOf(children)) {
            if (child.method_25402(click, doubled)) {
                method_25395(child);
                if (click.method_74245() == 0) dragging = true;
                return true;
            }
        }
        return false;
    }
    @Override public boolean method_25406(class_11909 click) {
        if (click.method_74245() == 0 && dragging) {
            dragging = false;
            if (focused != null) return focused.method_25406(click);
        }
        return false;
    }
    @Override public boolean method_25403(class_11909 click, double offsetX, double offsetY) {
        return focused != null && dragging && click.method_74245() == 0 && focused.method_25403(click, offsetX, offsetY);
    }
    @Override public boolean method_25401(double mouseX, double mouseY, double horizontal, double vertical) {
        for (class_364 child : List.copyOf(children))
            if (child.method_25405(mouseX, mouseY) && child.method_25401(mouseX, mouseY, horizontal, vertical)) return true;
        return false;
    }
    @Override public void method_16014(double mouseX, double mouseY) {}
    @Override public boolean method_25404(class_11908 input) {
        if (input.comp_4795() == 256 && method_25422()) {
            method_25419();
            return true;
        }
        // No Tab or arrow-key focus navigation follows when the focused child declines the key,
        // unlike Minecraft's screen.
        return focused != null && focused.method_25404(input);
    }
    @Override public boolean method_25400(class_11905 input) { return focused != null && focused.method_25400(input); }
}
