/*
 * Empties SkinLayers and the PerformanceManager resource caches at the start of class_1060's
 * method_25931 and at the start of its close. Because both hooks do the same two steps, the caches
 * are empty whenever either method begins.
 */
package com.dalvavel.mixin;

import com.dalvavel.performance.PerformanceManager;
import com.dalvavel.render.SkinLayers;

import java.util.concurrent.CompletableFuture;

import net.minecraft.class_1060;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1060.class)
public abstract class SkinReloadMixin {
    @Inject(method = "method_25931", at = @At("HEAD"))
    private void blood$reload(CallbackInfoReturnable<CompletableFuture<Void>> cir) { SkinLayers.clear(); PerformanceManager.invalidateResourceCaches(); }
    @Inject(method = "close", at = @At("HEAD"))
    private void blood$close(CallbackInfo ci) { SkinLayers.clear(); PerformanceManager.invalidateResourceCaches(); }
}
