/*
 * The head injection either cancels the overlay draw or pushes a matrix shifted down. The return
 * injection then pops that matrix, so both must test the same flags for the push and pop to pair
 * up.
 */
package com.dalvavel.mixin;

import com.dalvavel.DalvaVel;

import net.minecraft.class_1058;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_4603;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hides the first-person fire overlay, or lowers it by the configured offset.
 */
@Mixin(class_4603.class)
public abstract class FireOverlayMixin {
    @Inject(method = "method_23070", at = @At("HEAD"), cancellable = true)
    private static void blood$fire(class_4587 matrices, class_4597 consumers, class_1058 sprite, CallbackInfo ci) {
        if (DalvaVel.enabled("no_fire_overlay")) {
            ci.cancel();
            return;
        }
        // Translates y by minus fire_offset, so an offset of 0.3 moves the overlay 0.3 units down.
        if (DalvaVel.enabled("low_fire")) {
            matrices.method_22903();
            matrices.method_22904(0, -DalvaVel.config().number("fire_offset"), 0);
        }
    }

    @Inject(method = "method_23070", at = @At("RETURN"))
    private static void blood$restore(class_4587 matrices, class_4597 consumers, class_1058 sprite, CallbackInfo ci) {
        // Nothing is popped when no_fire_overlay is on, because the cancelled call never reaches a
        // return point and never pushed.
        if (!DalvaVel.enabled("no_fire_overlay") && DalvaVel.enabled("low_fire"))
            matrices.method_22909();
    }
}
