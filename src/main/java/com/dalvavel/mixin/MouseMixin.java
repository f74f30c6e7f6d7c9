/*
 * At the start of mouse button handling, a press (action 1) is first offered to ScreenshotPreview,
 * which cancels the vanilla handling when it returns true. Otherwise presses and releases are
 * passed to the HUD, and other actions are ignored.
 */
package com.dalvavel.mixin;

import com.dalvavel.DalvaVel;
import com.dalvavel.ui.ScreenshotPreview;

import net.minecraft.class_11910;
import net.minecraft.class_310;
import net.minecraft.class_312;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_312.class)
public abstract class MouseMixin {

    @Inject(method = "method_1601", at = @At("HEAD"), cancellable = true)
    private void blood$click(long window, class_11910 input, int action, CallbackInfo ci) {
        class_310 mc = class_310.method_1551();
        // The cursor position is multiplied by method_4486 and divided by method_4480 (vertically
        // by method_4502 and method_4507). For example, 960 * 960 / 1920 = 480.
        if (action == 1 && DalvaVel.ready && ScreenshotPreview.click(mc.field_1729.method_1603() * mc.method_22683().method_4486() / mc.method_22683().method_4480(),
                mc.field_1729.method_1604() * mc.method_22683().method_4502() / mc.method_22683().method_4507(), input.comp_4801()))
            ci.cancel();
        else if (DalvaVel.ready && (action == 0 || action == 1))
            DalvaVel.hud().mouseButton(input.comp_4801(), action == 1, mc.field_1755 == null && mc.field_1724 != null && mc.method_1569());
    }
}
