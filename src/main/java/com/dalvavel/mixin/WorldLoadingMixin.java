/*
 * Runs the mod's LoadingUi overlay at the end of class_3928's method_25394, passing the screen's
 * shadowed field_61632 value as the first number.
 */
package com.dalvavel.mixin;

import com.dalvavel.ui.LoadingUi;

import net.minecraft.class_332;
import net.minecraft.class_3928;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3928.class)
public abstract class WorldLoadingMixin {
    @Shadow private float field_61632;

    @Inject(method = "method_25394", at = @At("TAIL"))
    private void blood$worldLoading(class_332 d, int x, int y, float delta, CallbackInfo ci) {
        // Injected at TAIL, so it runs after the original body on every call; the 1.0 and true
        // arguments are fixed.
        LoadingUi.draw(d, field_61632, 1.0, true);
    }
}
