/*
 * Wraps two HUD methods. With title_tweaks off, titles draw as usual. With title_hide on, they do
 * not draw at all. Otherwise the vanilla draw runs inside a matrix scaled by title_scale about the
 * screen centre. The sidebar is drawn either by vanilla or by SidebarRenderer.render, never both.
 */
package com.dalvavel.mixin;

import com.dalvavel.DalvaVel;
import com.dalvavel.render.SidebarRenderer;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;

import net.minecraft.class_266;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_329.class)
public abstract class InterfaceMixin {
    @WrapMethod(method = "method_55801")
    private void blood$titles(class_332 d, class_9779 ticks, Operation<Void> original) {
        if (!DalvaVel.interfaceEnabled("title_tweaks")) {
            original.call(d, ticks);
            return;
        }
        if (DalvaVel.config().enabled("title_hide"))
            return;
        float scale = (float) DalvaVel.config().number("title_scale");
        d.method_51448().pushMatrix();
        try {
            // Translating by size times (1 - scale) / 2 keeps the centre fixed. For a width of 400
            // at scale 0.5, the shift is 100, so the centre 200 maps to 100 + 100 = 200.
            d.method_51448().translate(d.method_51421() * (1f - scale) / 2f, d.method_51443() * (1f - scale) / 2f);
            d.method_51448().scale(scale, scale);
            original.call(d, ticks);
        } finally {
            d.method_51448().popMatrix();
        }
    }

    @WrapMethod(method = "method_1757(Lnet/minecraft/class_332;Lnet/minecraft/class_266;)V")
    private void blood$sidebar(class_332 d, class_266 objective, Operation<Void> original) {
        if (!DalvaVel.interfaceEnabled("scoreboard"))
            original.call(d, objective);
        else
            SidebarRenderer.render(d, objective);
    }
}
