/*
 * Base screen that supplies a button factory, a shared header, a backdrop and a Transition, which
 * is reset in method_49589. Rendering is wrapped in transition begin/end. Mouse position, clicks,
 * releases, drags and moves are shifted back by the same x/y offset, so hit tests match what is
 * drawn. Closing calls DalvaVel.changed, then returns to parent.
 */
package com.dalvavel.ui;

import com.dalvavel.DalvaVel;
import com.dalvavel.ui.animation.Transition;
import com.dalvavel.ui.hudeditor.HudEditorScreen;
import com.dalvavel.ui.mainmenu.BloodPauseScreen;
import com.dalvavel.ui.mainmenu.BloodTitleScreen;

import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;

public abstract class BloodScreen extends class_437 {
    protected final class_437 parent;
    protected final Transition transition = new Transition();

    protected BloodScreen(String title, class_437 parent) {
        super(class_2561.method_43470(title));
        this.parent = parent;
    }

    protected BloodButton button(int x, int y, int w, int h, String label, Runnable action, boolean primary) {
        // Adapts the Runnable into the press handler and registers the button, returning it for
        // further setup.
        return method_37063(new BloodButton(x, y, w, h, class_2561.method_43470(label), b -> action.run(), primary));
    }

    @Override
    public void method_49589() {
        transition.reset();
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        // Without field_1687 the Scene is drawn; otherwise a translucent tint keyed to the theme's
        // light flag.
        if (field_22787.field_1687 == null) Scene.draw(context, field_22789, field_22790, mouseX, mouseY, false);
        else context.method_25294(0, 0, field_22789, field_22790, DalvaVel.theme().light() ? 0xB0F3F6FA : 0xB0090A0E);
        // Title, pause and HUD editor screens are drawn without the shell.
        if (!(this instanceof BloodTitleScreen) && !(this instanceof BloodPauseScreen)
                && !(this instanceof HudEditorScreen)) {
            UiPaint.shell(context, field_22789, field_22790);
        }
    }

    protected void header(class_332 context, String subtitle) {
        var t = DalvaVel.theme();
        UiPaint.glyph(context, "grid", 20, 19, 14, t.accent());
        UiTypeface.bold(context, this.field_22793, this.field_22785.getString(), 42, 18, t.text());
        // The subtitle is cut to the screen width minus 48 px, but never below 4 px.
        UiTypeface.label(context, this.field_22793, UiTypeface.cut(this.field_22793, subtitle, Math.max(4, field_22789 - 48)), 22, 35, t.muted());
        UiPaint.divider(context, 22, 50, field_22789 - 44);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        transition.begin(context);
        // Mouse coordinates move into transition space and are truncated to int.
        super.method_25394(context, (int)(mouseX - transition.x()), (int)(mouseY - transition.y()), deltaTicks);
        transition.end(context, field_22789, field_22790);
    }

    private class_11909 local(class_11909 click) {
        // Only the position is shifted; the third click component passes through unchanged.
        return new class_11909(click.comp_4798() - transition.x(), click.comp_4799() - transition.y(), click.comp_4800());
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        return super.method_25402(local(click), doubled);
    }

    @Override
    public boolean method_25406(class_11909 click) {
        return super.method_25406(local(click));
    }

    @Override
    public boolean method_25403(class_11909 click, double offsetX, double offsetY) {
        return super.method_25403(local(click), offsetX, offsetY);
    }

    @Override
    public void method_16014(double mouseX, double mouseY) {
        // Moves are shifted too, so hover state agrees with the offset drawing.
        super.method_16014(mouseX - transition.x(), mouseY - transition.y());
    }

    @Override
    public void method_25419() {
        // DalvaVel.changed runs before the switch to parent.
        DalvaVel.changed();
        field_22787.method_1507(parent);
    }

    @Override
    public boolean method_25421() {
        return true;
    }
}
