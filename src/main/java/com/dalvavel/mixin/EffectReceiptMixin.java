/*
 * Hooks the end of method_11084. Once the mod is ready and both field_1724 and field_1687 exist,
 * it forwards the effect's method_55840 string, method_11944 and method_11950 to
 * ClientFeatures.effectReceived, but only when the packet's entity id equals the local player's
 * method_5628.
 */
package com.dalvavel.mixin;

import com.dalvavel.DalvaVel;
import com.dalvavel.features.ClientFeatures;

import net.minecraft.class_2783;
import net.minecraft.class_310;
import net.minecraft.class_634;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Reports status effects applied to the local player after the client has handled the packet.
 */
@Mixin(class_634.class)
public abstract class EffectReceiptMixin {
    @Inject(method = "method_11084", at = @At("TAIL"))
    private void blood$received(class_2783 packet, CallbackInfo ci) {
        class_310 mc = class_310.method_1551();
        // The null checks come before the id comparison, so packets that arrive before a player or
        // world exists are dropped without being reported.
        if (DalvaVel.ready && mc.field_1724 != null && mc.field_1687 != null
                && packet.method_11943() == mc.field_1724.method_5628())
            ClientFeatures.effectReceived(packet.method_11946().method_55840(), packet.method_11944(), packet.method_11950());
    }
}
