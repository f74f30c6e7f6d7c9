/*
 * Cancels method_3216 and method_3219 at their start whenever hide_hand is on, so one toggle
 * covers both arm draws.
 */
package com.dalvavel.mixin;

import com.dalvavel.DalvaVel;

import net.minecraft.class_11659;
import net.minecraft.class_1306;
import net.minecraft.class_4587;
import net.minecraft.class_759;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Removes first-person arm rendering without affecting input.
 */
@Mixin(class_759.class)
public abstract class HandMixin {
    @Inject(method = "method_3216", at = @At("HEAD"), cancellable = true)
    private void blood$arm(class_4587 matrices, class_11659 queue, int light, class_1306 arm, CallbackInfo ci) {
        if (DalvaVel.enabled("hide_hand")) ci.cancel();
    }

    /**
     * The equip and swing values are ignored, and cancelling drops the whole call whatever the
     * animation state.
     */
    @Inject(method = "method_3219", at = @At("HEAD"), cancellable = true)
    private void blood$heldArm(class_4587 matrices, class_11659 queue, int light, float equip, float swing,
                               class_1306 arm, CallbackInfo ci) {
        if (DalvaVel.enabled("hide_hand")) ci.cancel();
    }
}
