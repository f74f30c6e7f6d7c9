/*
 * Watches key events at the start of method_1466 and, when the key matching field_1869 is
 * released, tells the shared DropConfirm through release; the event itself is never cancelled.
 */
package com.dalvavel.mixin;

import com.dalvavel.DalvaVel;
import com.dalvavel.features.ClientFeatures;

import net.minecraft.class_11908;
import net.minecraft.class_309;
import net.minecraft.class_310;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_309.class)
public abstract class DropKeyMixin {
    @Inject(method="method_1466",at=@At("HEAD"))
    private void blood$release(long window,int action,class_11908 key,CallbackInfo ci){
        class_310 mc=class_310.method_1551();
        // action 0 is a key release
        if(DalvaVel.ready&&action==0&&mc.field_1690.field_1869.method_1417(key))ClientFeatures.DROP.release();
    }
}
