/*
 * After the overlay's own render, draws LoadingUi with the shadowed progress field_17770 and an
 * opacity derived from the timestamp field_17771, passing false as the last argument.
 */
package com.dalvavel.mixin;

import com.dalvavel.ui.LoadingUi;

import net.minecraft.class_156;
import net.minecraft.class_332;
import net.minecraft.class_425;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_425.class)
public abstract class LoadingMixin {
    @Shadow
    private float field_17770;
    @Shadow
    private long field_17771;

    @Inject(method = "method_25394", at = @At("TAIL"))
    private void blood$loading(class_332 d, int mx, int my, float delta, CallbackInfo ci) {
        // A negative timestamp gives full opacity. Otherwise opacity stays 1 until the elapsed
        // value reaches 1000, then falls linearly to 0 at 2000. At 1500 it is 1 - 0.5 = 0.5.
        double opacity = field_17771 < 0 ? 1.0 : 1.0 - Math.clamp((class_156.method_658() - field_17771) / 1000.0 - 1.0, 0.0, 1.0);
        LoadingUi.draw(d, field_17770, opacity, false);
    }
}
