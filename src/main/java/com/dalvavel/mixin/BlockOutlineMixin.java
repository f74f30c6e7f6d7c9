/*
 * Wraps method_22712 so that, while block_outlines is on, the outline's color and width come from
 * config; the original method is then called in every case.
 */
package com.dalvavel.mixin;

import com.dalvavel.DalvaVel;
import com.dalvavel.config.ClientConfig;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.minecraft.class_12074;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_761;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_761.class)
public abstract class BlockOutlineMixin {
    @WrapMethod(method = "method_22712")
    private void blood$outline(class_4587 matrices, class_4588 vertices, double x, double y, double z,
                               class_12074 state, int color, float width, Operation<Void> original) {
        // A color of exactly 0xFF000000 is passed through untouched.
        if (DalvaVel.enabled("block_outlines") && color != 0xFF000000) {
            ClientConfig c=DalvaVel.config();
            // Alpha from opacity, RGB from a hex string after its first character. Example:
            // opacity 0.4 rounds to 102 (0x66) and "#33CCFF" parses to 0x33CCFF, giving
            // 0x6633CCFF.
            color = ((int) Math.round(c.number("block_outlines_opacity") * 255) << 24)
                    | Integer.parseInt(c.text("block_outlines_color").substring(1), 16);
            width = (float) c.number("block_outlines_width");
        }
        original.call(matrices, vertices, x, y, z, state, color, width);
    }

}
