/*
 * Calls hud().totem() when method_11148 handles a class_2663 with status 35 whose entity, resolved
 * in the current world, is the local player.
 */
package com.dalvavel.mixin;

import com.dalvavel.DalvaVel;

import net.minecraft.class_2663;
import net.minecraft.class_310;
import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/** Totem detection from the client entity-status packet. */
@Mixin(class_634.class)
public abstract class TotemMixin {
    @Inject(method = "method_11148", at = @At("TAIL"))
    private void blood$totem(class_2663 packet, CallbackInfo ci) {
        class_310 mc = class_310.method_1551();
        // The world null check comes first because method_11469 is given that world.
        if (DalvaVel.enabled("totems") && packet.method_11470() == 35 && mc.field_1687 != null
                && packet.method_11469(mc.field_1687) == mc.field_1724) DalvaVel.hud().totem();
    }
}
