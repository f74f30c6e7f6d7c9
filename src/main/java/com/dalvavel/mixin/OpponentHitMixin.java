/*
 * Passes to ClientFeatures.hit each class_1657 that a class_8143 packet links to the local player,
 * after the connection's method_49034 has handled the packet. The packet's comp_1269 must equal
 * the local player's method_5628 id, and comp_1267 is looked up in the current world.
 */
package com.dalvavel.mixin;

import com.dalvavel.DalvaVel;
import com.dalvavel.features.ClientFeatures;

import net.minecraft.class_1657;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_8143;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_634.class)
public abstract class OpponentHitMixin {
    @Inject(method = "method_49034", at = @At("TAIL"))
    private void blood$hit(class_8143 packet, CallbackInfo ci) {
        class_310 mc = class_310.method_1551();
        if (!DalvaVel.enabled("opponent_armor") || mc.field_1724 == null || mc.field_1687 == null
                || packet.comp_1269() != mc.field_1724.method_5628()) return;
        // Ids with no entity, entities that are not class_1657, and the local player itself are
        // all ignored.
        if (!(mc.field_1687.method_8469(packet.comp_1267()) instanceof class_1657 opponent) || opponent == mc.field_1724) return;
        ClientFeatures.hit(opponent);
    }
}
