/*
 * Adds five per-instance fields to class_10039 and exposes them through the DropState getter and
 * setter pairs, so the code that fills a state and the code that later draws it can pass drop
 * details through the state object itself. Each setter overwrites its field, and each field holds
 * its Java default until first written.
 */
package com.dalvavel.mixin;

import com.dalvavel.render.DropState;

import net.minecraft.class_10039;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/**
 * Stores a drop's ground flag, seed, scale, physics flag and speed on its render state.
 */
@Mixin(class_10039.class)
public class DropStateMixin implements DropState {
    @Unique
    private boolean blood$ground;
    @Unique
    private boolean blood$physics;
    @Unique
    private int blood$seed;
    /**
     * The default of 0 is treated as 1 by the size wrapper in DroppedItemMixin, so an unwritten
     * scale leaves the drop at normal size.
     */
    @Unique
    private float blood$scale;
    @Unique
    private float blood$speed;

    @Override
    public boolean blood$ground() {
        return blood$ground;
    }

    @Override
    public void blood$ground(boolean v) {
        blood$ground = v;
    }

    @Override
    public int blood$seed() {
        return blood$seed;
    }

    @Override
    public void blood$seed(int v) {
        blood$seed = v;
    }

    @Override
    public float blood$scale() {
        return blood$scale;
    }

    @Override
    public void blood$scale(float v) {
        blood$scale = v;
    }

    @Override
    public boolean blood$physics() {
        return blood$physics;
    }

    @Override
    public void blood$physics(boolean v) {
        blood$physics = v;
    }

    @Override
    public float blood$speed() {
        return blood$speed;
    }

    @Override
    public void blood$speed(float v) {
        blood$speed = v;
    }
}
