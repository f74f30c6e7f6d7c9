/*
 * Four HUD hooks. The crosshair and effects draws are cancelled when their interface toggle is on.
 * The pumpkin blur texture is handed to OverlayDetails.pumpkin instead of vanilla. A saturation
 * readout is drawn after method_58477 for the local player only.
 */
package com.dalvavel.mixin;

import com.dalvavel.DalvaVel;
import com.dalvavel.render.OverlayDetails;

import net.minecraft.class_1657;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public abstract class HudMixin {

    @Inject(method = "method_1736", at = @At("HEAD"), cancellable = true)
    private void blood$crosshair(class_332 d, class_9779 ticks, CallbackInfo ci) {
        // A true interfaceEnabled result cancels the vanilla crosshair, and nothing in this hook
        // draws a replacement.
        if (DalvaVel.interfaceEnabled("crosshair")) ci.cancel();
    }

    @Inject(method = "method_31977", at = @At("HEAD"), cancellable = true)
    private void blood$pumpkin(class_332 d, class_2960 texture, float opacity, CallbackInfo ci) {
        // Only the pumpkinblur texture is taken over; any other texture passed to method_31977
        // draws normally. The replacement gets the same texture and opacity.
        if (DalvaVel.enabled("no_pumpkin") && texture.equals(class_2960.method_60656("textures/misc/pumpkinblur.png"))) {
            OverlayDetails.pumpkin(d, texture, opacity);
            ci.cancel();
        }
    }

    @Inject(method = "method_1765", at = @At("HEAD"), cancellable = true)
    private void blood$effects(class_332 d, class_9779 ticks, CallbackInfo ci) {
        if (DalvaVel.interfaceEnabled("effects"))
            ci.cancel();
    }

    @Inject(method = "method_58477", at = @At("TAIL"))
    private void blood$saturation(class_332 d, class_1657 player, int y, int right, CallbackInfo ci) {
        // The reference check limits the readout to the client's own player. It draws method_7589
        // of method_7344 at the right and y values that vanilla passed in.
        if (DalvaVel.interfaceEnabled("saturation") && player == class_310.method_1551().field_1724)
            OverlayDetails.saturation(d, right, y, player.method_7344().method_7589());
    }
}
