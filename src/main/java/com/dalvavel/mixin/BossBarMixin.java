/*
 * Wraps method_1796 so that, while boss_bar is on, its drawing is scaled by boss_scale about the
 * horizontal center and moved down by boss_offset.
 */
package com.dalvavel.mixin;

import com.dalvavel.DalvaVel;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.minecraft.class_332;
import net.minecraft.class_337;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_337.class)
public abstract class BossBarMixin {
    @WrapMethod(method = "method_1796")
    private void blood$transform(class_332 graphics, Operation<Void> original) {
        if (!DalvaVel.interfaceEnabled("boss_bar")) {
            original.call(graphics);
            return;
        }
        float scale = (float) DalvaVel.config().number("boss_scale");
        graphics.method_51448().pushMatrix();
        try {
            // Example: width 400 and scale 0.5 shift x by 100, so 0..400 maps to 100..300 and
            // stays centered. The translate comes before the scale, so the offset is in unscaled
            // units.
            graphics.method_51448().translate(
                    graphics.method_51421() * (1f - scale) / 2f,
                    (float) DalvaVel.config().number("boss_offset")
            );
            graphics.method_51448().scale(scale, scale);
            original.call(graphics);
        } finally {
            graphics.method_51448().popMatrix();
        }
    }
}
