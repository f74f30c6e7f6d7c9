/*
 * Replaces the value returned by method_52814 after vanilla computes it. The client's own player
 * gets that value passed through LocalSkins.equipped. Other players get LocalSkins.remote with the
 * presence appearance looked up by method_5667.
 */
package com.dalvavel.mixin;

import com.dalvavel.DalvaVel;
import com.dalvavel.skins.LocalSkins;

import net.minecraft.class_310;
import net.minecraft.class_742;
import net.minecraft.class_8685;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Applies the equipped local skin to the own player, and the presence appearance to other players.
 */
@Mixin(class_742.class)
public abstract class LocalSkinMixin {
    @Inject(method = "method_52814", at = @At("RETURN"), cancellable = true)
    private void blood$localSkin(CallbackInfoReturnable<class_8685> ci) {
        class_742 self = (class_742) (Object) this;
        // This is a reference check against field_1724. When presence is null, other players keep
        // the vanilla value.
        if (self == class_310.method_1551().field_1724)
            ci.setReturnValue(LocalSkins.equipped(ci.getReturnValue()));
        else if (DalvaVel.presence() != null)
            ci.setReturnValue(LocalSkins.remote(ci.getReturnValue(), DalvaVel.presence().appearance(self.method_5667())));
    }
}
