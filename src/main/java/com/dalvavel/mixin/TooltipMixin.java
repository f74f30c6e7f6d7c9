/*
 * Replaces the background drawn by class_8002's method_47946 with a shadow and a themed card while
 * a Blood screen is open; on other screens the original background draws. The hook is static, so
 * it reads the current screen from class_310 rather than from the target.
 */
package com.dalvavel.mixin;

import com.dalvavel.DalvaVel;
import com.dalvavel.theme.Theme;
import com.dalvavel.ui.BloodConfirmScreen;
import com.dalvavel.ui.BloodScreen;
import com.dalvavel.ui.UiPaint;
import com.dalvavel.ui.mainmenu.BloodMultiplayerScreen;
import com.dalvavel.ui.mainmenu.BloodWorldScreen;

import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net/minecraft/class_8002")
public abstract class TooltipMixin {
    @Inject(method = "method_47946", at = @At("HEAD"), cancellable = true)
    private static void blood$tooltip(class_332 graphics, int x, int y, int width, int height, class_2960 background, CallbackInfo ci) {
        if (!DalvaVel.ready) return;
        class_310 mc = class_310.method_1551();
        class_437 screen = mc.field_1755;
        if (!(screen instanceof BloodScreen || screen instanceof BloodWorldScreen || screen instanceof BloodMultiplayerScreen
                || screen instanceof BloodConfirmScreen)) return;
        Theme t = DalvaVel.theme();
        // The shadow shares the card's bottom edge but starts 2 lower; for y 20 and height 30 the
        // shadow spans 15 to 57 and the card spans 13 to 57.
        UiPaint.round(graphics, x - 7, y - 5, width + 14, height + 12, 0x55000000);
        // Light themes use the fixed fill 0xFF273142 in place of raised().
        UiPaint.card(graphics, x - 7, y - 7, width + 14, height + 14, t.light() ? 0xFF273142 : t.raised(), t.border());
        ci.cancel();
    }
}
