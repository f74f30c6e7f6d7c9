/*
 * Exposes class_922's method_4046 as blood$addLayer, so other code can add a class_3887 layer and
 * receive its boolean result.
 */
package com.dalvavel.mixin;

import net.minecraft.class_3887;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Invoker;

@Mixin(class_922.class)
public interface RenderLayerAccess {
    @Invoker("method_4046")
    boolean blood$addLayer(class_3887<?, ?> layer);
}
