/*
 * Replaces the screen argument of class_310's method_1507 before the method uses it, so Blood
 * screens open in place of three exact screen classes.
 */
package com.dalvavel.mixin;

import com.dalvavel.DalvaVel;
import com.dalvavel.ui.mainmenu.BloodMultiplayerScreen;
import com.dalvavel.ui.mainmenu.BloodPauseScreen;
import com.dalvavel.ui.mainmenu.BloodTitleScreen;

import net.minecraft.class_310;
import net.minecraft.class_433;
import net.minecraft.class_437;
import net.minecraft.class_442;
import net.minecraft.class_500;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

@Mixin(class_310.class)
public abstract class ScreenLifecycleMixin {
    @ModifyVariable(method = "method_1507", at = @At("HEAD"), argsOnly = true)
    private class_437 blood$screen(class_437 screen) {
        // Null, and any screen seen before DalvaVel.ready or while bloodUi is off, passes through
        // untouched.
        if (!DalvaVel.ready || !DalvaVel.bloodUi() || screen == null) return screen;
        // Comparing getClass() matches only these exact classes, so subclasses are never replaced.
        if (screen.getClass() == class_442.class) return new BloodTitleScreen();
        // The replacement keeps the original screen's parent, read through
        // MultiplayerScreenAccessor.
        if (screen.getClass() == class_500.class) return new BloodMultiplayerScreen(((MultiplayerScreenAccessor) screen).blood$getParent());
        // A class_433 is replaced only when method_53558 is true; in every other case the argument
        // is kept.
        return screen.getClass() == class_433.class && ((class_433) screen).method_53558() ? new BloodPauseScreen() : screen;
    }
}
