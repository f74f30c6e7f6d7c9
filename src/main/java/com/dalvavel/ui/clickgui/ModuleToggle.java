/*
 * Renders the bottom strip of a module tile, showing "Enabled" or "Disabled" with a switch in the
 * module's accent colour; the press runs the action the screen supplies. Its message records the
 * state at construction, and the screen rebuilds the widgets after each toggle, so the message
 * stays current.
 */
package com.dalvavel.ui.clickgui;

import com.dalvavel.DalvaVel;
import com.dalvavel.modules.Module;
import com.dalvavel.theme.Theme;
import com.dalvavel.ui.UiPaint;
import com.dalvavel.ui.UiTypeface;

import net.minecraft.class_1144;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;

public final class ModuleToggle extends class_4185 {
    private final Module module;

    public ModuleToggle(int x, int y, int w, int h, Module targetModule, Runnable action) {
        super(x, y, w, h, class_2561.method_43470(targetModule.name() + ": "
                + (DalvaVel.enabled(targetModule.id()) ? "enabled" : "disabled") + ". Toggle."),
                button -> action.run(), field_40754);
        this.module = targetModule;
    }

    @Override
    protected void method_75752(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        Theme theme = DalvaVel.theme();
        boolean on = DalvaVel.enabled(module.id());
        int x = method_46426();
        int y = method_46427();
        int w = method_25368();
        // The translucent highlight appears on hover or focus.
        if (method_49606() || method_25370()) {
            UiPaint.round(context, x + 3, y + 1, w - 6, method_25364() - 3, 0x12ffffff);
        }
        UiTypeface.label(context, class_310.method_1551().field_1772, on ? "Enabled" : "Disabled",
                x + 9, y + 6, on ? theme.text() : theme.muted());
        UiPaint.toggle(context, x + w - 35, y + 3, on, DalvaVel.config().accent(module.id(), theme.accent()));
        // The focus outline uses the theme accent, not the module's own accent.
        if (method_25370()) {
            context.method_73198(x + 1, y, w - 2, method_25364() - 1, theme.accent());
        }
    }

    @Override
    public void method_25354(class_1144 soundManager) {
        DalvaVel.click();
    }
}
