/*
 * Draws extra overlays on top after any class_437's method_47413 finishes. The class_412,
 * class_435 and class_424 screens get a loading badge. The screenshot preview is drawn whenever
 * bloodUi is on. Nothing is drawn until DalvaVel.ready is set.
 */
package com.dalvavel.mixin;

import com.dalvavel.DalvaVel;
import com.dalvavel.ui.LoadingUi;
import com.dalvavel.ui.ScreenshotPreview;

import net.minecraft.class_332;
import net.minecraft.class_412;
import net.minecraft.class_424;
import net.minecraft.class_435;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_437.class)
public abstract class ScreenExtrasMixin {
    @Inject(method = "method_47413", at = @At("TAIL"))
    private void blood$extras(class_332 graphics, int mouseX, int mouseY, float delta, CallbackInfo ci) {
        if (!DalvaVel.ready) return;
        Object screen = this; // the level loading screen (class_3928) has its own card: WorldLoadingMixin
        if (screen instanceof class_412 || screen instanceof class_435 || screen instanceof class_424)
            LoadingUi.badge(graphics);
        if (DalvaVel.bloodUi()) ScreenshotPreview.draw(graphics);
    }
}
