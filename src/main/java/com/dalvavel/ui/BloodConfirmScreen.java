/*
 * Confirmation dialog whose title and message are restyled through UiTypeface in the theme text
 * color. Its backdrop is the Scene when field_1687 is null, otherwise a translucent tint chosen by
 * the theme's light flag. The shell is drawn on top of the backdrop.
 */
package com.dalvavel.ui;

import com.dalvavel.DalvaVel;

import it.unimi.dsi.fastutil.booleans.BooleanConsumer;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_410;

public final class BloodConfirmScreen extends class_410 {
    public BloodConfirmScreen(BooleanConsumer callback, class_2561 title, class_2561 message) {
        super(callback,
                UiTypeface.styled(title.getString(), true).method_27661().method_27694(s -> s.method_36139(DalvaVel.theme().text())),
                UiTypeface.styled(message.getString(), false).method_27661().method_27694(s -> s.method_36139(DalvaVel.theme().text())));
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        if (field_22787.field_1687 == null) Scene.draw(context, field_22789, field_22790, mouseX, mouseY, false);
        else context.method_25294(0, 0, field_22789, field_22790, DalvaVel.theme().light() ? 0xB0F3F6FA : 0xB0090A0E);
        UiPaint.shell(context, field_22789, field_22790);
    }
}
