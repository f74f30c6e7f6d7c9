/*
 * When no_fog is on, rewrites the arguments of the method_71110 call inside method_3211 just
 * before it runs. This happens only if the camera's current fog type is switched off in config.
 * Otherwise the call keeps its vanilla values.
 */
package com.dalvavel.mixin;

import com.dalvavel.DalvaVel;
import com.dalvavel.config.ClientConfig;

import net.minecraft.class_1937;
import net.minecraft.class_310;
import net.minecraft.class_5636;
import net.minecraft.class_758;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyArgs;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

/**
 * Pushes the fog distances far out for the selected fog types so their fog becomes invisible.
 */
@Mixin(class_758.class)
public abstract class FogMixin {
    @ModifyArgs(method = "method_3211(Lnet/minecraft/class_4184;ILnet/minecraft/class_9779;FLnet/minecraft/class_638;)Lorg/joml/Vector4f;",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_758;method_71110(Ljava/nio/ByteBuffer;ILorg/joml/Vector4f;FFFFFF)V"))
    private void blood$fog(Args args) {
        if (!DalvaVel.enabled("no_fog")) return;
        class_310 mc = class_310.method_1551();
        ClientConfig c = DalvaVel.config();
        // The fog type is read from the camera's method_19334 on every call, so moving into or out
        // of a fog type takes effect immediately.
        class_5636 type = mc.field_1773.method_19418().method_19334();
        boolean remove = switch (type) {
            case field_27886 -> c.enabled("fog_water");
            case field_27885 -> c.enabled("fog_lava");
            case field_27887 -> c.enabled("fog_snow");
            // Any other type counts only when fog_overworld is on and the world key equals
            // field_25179. A null world keeps the fog.
            default -> c.enabled("fog_overworld") && mc.field_1687 != null && mc.field_1687.method_27983().equals(class_1937.field_25179);
        };
        // Indices 3 to 8 are the six float parameters after the buffer, int and vector. Each is
        // set to 1,000,000, which pushes the fog bounds far past view.
        if (remove) for (int i = 3; i <= 8; i++) args.set(i, 1_000_000f);
    }
}
