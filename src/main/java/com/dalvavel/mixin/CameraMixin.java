/*
 * Cancels method_3198 at its start while no_hurt_camera is on, and rewrites the float returned by
 * method_3196: multiplied by fov_multiplier when fov_changer is on, divided by zoom_factor while
 * ClientInput reports zoomActive, then clamped.
 */
package com.dalvavel.mixin;

import com.dalvavel.DalvaVel;

import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_757;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_757.class)
public abstract class CameraMixin {
    @Inject(method = "method_3198", at = @At("HEAD"), cancellable = true)
    private void blood$hurt(class_4587 matrices, float tickProgress, CallbackInfo ci) {
        if (DalvaVel.enabled("no_hurt_camera")) ci.cancel();
    }

    @Inject(method = "method_3196", at = @At("RETURN"), cancellable = true)
    private void blood$zoom(class_4184 camera, float tickProgress, boolean changing,
                            CallbackInfoReturnable<Float> callback) {
        // ready is checked before input() is read; when neither feature applies, the value is left
        // as is and not clamped.
        if (!DalvaVel.ready || (!DalvaVel.enabled("fov_changer") && !DalvaVel.input().zoomActive)) return;

        float fov = callback.getReturnValue();
        if (DalvaVel.enabled("fov_changer")) {
            fov = (float) (fov * DalvaVel.config().number("fov_multiplier"));
        }
        if (DalvaVel.input().zoomActive) {
            fov = (float) (fov / DalvaVel.config().number("zoom_factor"));
        }
        callback.setReturnValue(Math.clamp(fov, 1.0f, 179.0f));
    }
}
