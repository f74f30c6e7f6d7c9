/*
 * Runs at the start of method_7290 on class_746. When drop_prevention is on and the current slot's
 * lock option is set, it asks DROP.allow whether this attempt may go through and, if not, returns
 * false so the original body is skipped. In every other case DROP is reset and the call runs as
 * usual.
 */
package com.dalvavel.mixin;

import com.dalvavel.DalvaVel;
import com.dalvavel.features.ClientFeatures;

import java.util.List;

import net.minecraft.class_1799;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_746.class)
public abstract class DropPreventionMixin {
    @Inject(method="method_7290",at=@At("HEAD"),cancellable=true)
    private void blood$protect(boolean entireStack,CallbackInfoReturnable<Boolean> cir){
        if(!DalvaVel.enabled("drop_prevention")){ClientFeatures.DROP.reset();return;}
        class_746 player=(class_746)(Object)this;
        int slot=player.method_31548().method_67532();
        // The slot index is 0-based and the config keys 1-based, so slot 0 checks lock_slot_1.
        if(!DalvaVel.config().enabled("lock_slot_"+(slot+1))){ClientFeatures.DROP.reset();return;}
        class_1799 stack=player.method_6047();
        // entireStack is part of the key, so dropping one item and dropping the whole stack are
        // treated as different attempts.
        Object key=List.of(slot,entireStack,stack.method_7909(),stack.method_57380(),stack.method_7947());
        // drop_confirm_ms is turned into nanoseconds to match System.nanoTime: 750 gives
        // 750_000_000.
        if(!ClientFeatures.DROP.allow(key,System.nanoTime(),(long)(DalvaVel.config().number("drop_confirm_ms")*1_000_000)))cir.setReturnValue(false);
    }
}
