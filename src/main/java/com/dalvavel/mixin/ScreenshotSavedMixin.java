/*
 * Hands the path and the class_1011 instance to ScreenshotPreview.saved after method_4314 returns
 * for that path.
 */
package com.dalvavel.mixin;

import com.dalvavel.ui.ScreenshotPreview;

import java.nio.file.Path;

import net.minecraft.class_1011;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1011.class)
public abstract class ScreenshotSavedMixin {
    @Inject(method = "method_4314(Ljava/nio/file/Path;)V", at = @At("TAIL"))
    private void blood$saved(Path path, CallbackInfo ci) { ScreenshotPreview.saved(path, (class_1011) (Object) this); }
}
