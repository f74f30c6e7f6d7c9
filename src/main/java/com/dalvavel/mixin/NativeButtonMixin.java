/*
 * Takes over the drawing of the class_4185$class_12231 widget while one of three Blood screens is
 * open, painting a themed card and a centered label instead. The head injection cancels
 * method_75752 only on those screens, so every other screen draws the widget unchanged. Colors
 * come from the current Theme on each call.
 */
package com.dalvavel.mixin;

import com.dalvavel.DalvaVel;
import com.dalvavel.theme.Theme;
import com.dalvavel.ui.BloodConfirmScreen;
import com.dalvavel.ui.UiPaint;
import com.dalvavel.ui.UiTypeface;
import com.dalvavel.ui.mainmenu.BloodMultiplayerScreen;
import com.dalvavel.ui.mainmenu.BloodWorldScreen;

import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Paints vanilla buttons in the client's style on the client's own screens.
 */
@Mixin(targets = "net/minecraft/class_4185$class_12231")
public abstract class NativeButtonMixin {
    @Inject(method = "method_75752", at = @At("HEAD"), cancellable = true)
    private void blood$button(class_332 graphics, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        // Until DalvaVel.ready is set, the original drawing always runs.
        if (!DalvaVel.ready) return;
        class_310 mc = class_310.method_1551();
        if (mc.field_1755 instanceof BloodMultiplayerScreen || mc.field_1755 instanceof BloodWorldScreen
                || mc.field_1755 instanceof BloodConfirmScreen) {
            class_339 b = (class_339) (Object) this;
            Theme t = DalvaVel.theme();
            // method_49606 chooses the raised fill over panel, and method_25370 chooses the accent
            // border over the plain border.
            UiPaint.card(graphics, b.method_46426(), b.method_46427(), b.method_25368(), b.method_25364(),
                    b.method_49606() ? t.raised() : t.panel(),
                    b.method_25370() ? t.accent() : t.border());
            // The label is trimmed to the width minus 12 and centered horizontally; the vertical
            // offset (height - 9) / 2 comes to 5 for a widget 20 high.
            UiTypeface.centered(graphics, mc.field_1772,
                    UiTypeface.cut(mc.field_1772, b.method_25369().getString(), b.method_25368() - 12),
                    b.method_46426() + b.method_25368() / 2, b.method_46427() + (b.method_25364() - 9) / 2,
                    b.field_22763 ? t.text() : t.muted());
            // Cancelling skips the original drawing so the two paints don't overlap.
            ci.cancel();
        }
    }
}
