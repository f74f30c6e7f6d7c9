/*
 * An accessor mixin that gives read access to class_500's private field_3049 through
 * blood$getParent.
 */
package com.dalvavel.mixin;

import net.minecraft.class_437;
import net.minecraft.class_500;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

/**
 * Exposes the multiplayer screen's parent screen.
 */
@Mixin(class_500.class)
public interface MultiplayerScreenAccessor {
    @Accessor("field_3049")
    class_437 blood$getParent();
}
