package com.dalvavel.mixin;

import com.dalvavel.DalvaVel;

import net.minecraft.class_2874;
import net.minecraft.class_765;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Fullbright: full ambient illumination in the lightmap; world light values are unchanged.
 */
@Mixin(class_765.class)
public abstract class LightmapMixin {
    /**
     * Runs at RETURN, so the original result passes through unless fullbright is on. When it is
     * on, 1.0 replaces the result for every light level.
     */
    @Inject(method = "method_23284", at = @At("RETURN"), cancellable = true)
    private static void blood$fullbright(class_2874 dimension, int lightLevel, CallbackInfoReturnable<Float> callback) {
        if (DalvaVel.enabled("fullbright")) callback.setReturnValue(1.0f);
    }
}
