/*
 * Text field inset 7 px sideways and 5 px vertically inside a themed card. The card's outer bounds
 * are rebuilt from the inset ones and drawn before the inherited rendering.
 */
package com.dalvavel.ui;

import com.dalvavel.DalvaVel;

import net.minecraft.class_2561;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_342;

public final class BloodEditBox extends class_342 {
    public BloodEditBox(class_327 font, int x, int y, int width, int height, class_2561 message) {
        super(font, x + 7, y + 5, width - 14, height - 10, message);
        method_1858(false);
    }

    @Override
    public void method_48579(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        var t = DalvaVel.theme();
        UiPaint.card(context, method_46426() - 7, method_46427() - 5, method_25368() + 14, method_25364() + 10, t.background(), method_25370() ? t.accent() : t.border());
        // Colors are reapplied every frame, so a theme change shows without rebuilding the field.
        method_1868(t.text());
        method_1860(t.muted());
        super.method_48579(context, mouseX, mouseY, deltaTicks);
    }
}
