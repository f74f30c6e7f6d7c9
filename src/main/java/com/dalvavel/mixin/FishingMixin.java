/*
 * Two head injections on static drawing helpers cancel the whole call when their toggle is on:
 * method_23840 under hide_bobber and method_23172 under hide_fishing_line.
 */
package com.dalvavel.mixin;

import com.dalvavel.DalvaVel;

import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_906;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Hides fishing bobber and line rendering without touching fishing behavior or entity state.
 */
@Mixin(class_906.class)
public abstract class FishingMixin {
    /**
     * Cancelling at the head stops the helper from emitting anything for that call. The toggle is
     * read on every call, so a change applies from the next call on.
     */
    @Inject(
            method = "method_23840",
            at = @At("HEAD"),
            cancellable = true
    )
    private static void blood$bobber(class_4588 consumer, class_4587.class_4665 matrices, int light, float x,
                                     int y, int u, int v, CallbackInfo ci) {
        if (DalvaVel.enabled("hide_bobber")) ci.cancel();
    }

    /**
     * The two toggles are independent, so the line can be hidden while the bobber still draws, and
     * the other way round.
     */
    @Inject(
            method = "method_23172",
            at = @At("HEAD"),
            cancellable = true
    )
    private static void blood$line(float x, float y, float z, class_4588 consumer,
                                   class_4587.class_4665 matrices, float start, float end, float width, CallbackInfo ci) {
        if (DalvaVel.enabled("hide_fishing_line")) ci.cancel();
    }
}
