/*
 * Overrides method_25420 of class_526 to paint the shared Scene backdrop and the same fixed-colour
 * top strip as BloodMultiplayerScreen, without the bottom band that screen adds.
 */
package com.dalvavel.ui.mainmenu;

import com.dalvavel.ui.Scene;
import com.dalvavel.ui.UiPaint;

import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_526;

public final class BloodWorldScreen extends class_526 {
    public BloodWorldScreen(class_437 parent) { super(parent); }

    @Override public void method_25420(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        Scene.draw(context, this.field_22789, this.field_22790, mouseX, mouseY, false);
        UiPaint.round(context, 10, 7, this.field_22789 - 20, 23, 0xE817181E);
    }
}
