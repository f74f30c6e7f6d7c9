/*
 * Cancels method_4177 on class_972 at its start for every render state that CosmeticLayer.ownsCape
 * claims, so the default drawing is skipped for those states while all others run unchanged.
 */
package com.dalvavel.mixin;

import com.dalvavel.render.CosmeticLayer;

import net.minecraft.class_10055;
import net.minecraft.class_11659;
import net.minecraft.class_4587;
import net.minecraft.class_972;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_972.class)
public abstract class CosmeticCapeMixin {
    @Inject(method = "method_4177(Lnet/minecraft/class_4587;Lnet/minecraft/class_11659;ILnet/minecraft/class_10055;FF)V", at = @At("HEAD"),
            cancellable = true)
    private void blood$cape(class_4587 matrices, class_11659 consumers, int light,
                            class_10055 state, float yaw, float pitch, CallbackInfo ci) {
        if (CosmeticLayer.ownsCape(state)) ci.cancel();
    }

}
