/*
 * Makes method_74935 return true for the local player when show_own_name_tag is on; otherwise the
 * original check decides.
 */
package com.dalvavel.mixin;

import com.dalvavel.DalvaVel;

import net.minecraft.class_1007;
import net.minecraft.class_11890;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/** Shows the local player's own name tag outside first person. */
@Mixin(class_1007.class)
public abstract class OwnNameTagMixin {
    @Inject(method = "method_74935(Lnet/minecraft/class_11890;D)Z", at = @At("HEAD"), cancellable = true)
    private void blood$ownTag(class_11890 entity, double distance, CallbackInfoReturnable<Boolean> cir) {
        class_310 mc = class_310.method_1551();
        // Every condition must hold: method_31034 is false on the value from method_31044,
        // field_1842 is off, and the entity fails both method_5767 and method_7325.
        if (DalvaVel.enabled("show_own_name_tag") && entity == mc.field_1724 && !mc.field_1690.method_31044().method_31034()
                && !mc.field_1690.field_1842 && !entity.method_5767() && !entity.method_7325()) cir.setReturnValue(true);
    }
}
