/*
 * Cancels class_437's method_57728 and draws Scene over the whole graphics area instead, but only
 * once DalvaVel is ready and bloodUi is on.
 */
package com.dalvavel.mixin;

import com.dalvavel.DalvaVel;
import com.dalvavel.ui.Scene;

import net.minecraft.class_332;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_437.class)
public abstract class PanoramaMixin {
    /** Replaces the screen backdrop with the client's scene. */
    @Inject(method = "method_57728", at = @At("HEAD"), cancellable = true)
    private void blood$panorama(class_332 graphics, float delta, CallbackInfo ci) {
        if (!DalvaVel.ready || !DalvaVel.bloodUi()) return;
        // The scene gets the full width and height, plus their halves as the center; integer
        // division means a width of 427 centers at 213.
        Scene.draw(graphics, graphics.method_51421(), graphics.method_51443(),
                graphics.method_51421() / 2, graphics.method_51443() / 2, false);
        ci.cancel();
    }
}
