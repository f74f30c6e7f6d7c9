/*
 * Decorates the player list in two independent ways, each behind its own interface toggle. The
 * name returned by method_1918 gets a badge glyph in front for the local player and for ids that
 * presence() knows. The ping drawing in method_1923 is replaced by a scaled number at the row's
 * right edge.
 */
package com.dalvavel.mixin;

import com.dalvavel.DalvaVel;

import java.util.UUID;

import net.minecraft.class_11719;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_355;
import net.minecraft.class_5250;
import net.minecraft.class_640;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_355.class)
public abstract class PlayerListMixin {
    @Inject(method = "method_1918", at = @At("RETURN"), cancellable = true)
    private void blood$badge(class_640 info, CallbackInfoReturnable<class_2561> cir) {
        class_310 mc = class_310.method_1551();
        UUID id = info.method_2966().id();
        // The badge is added when tab_badges is on and the id is either the local player's or
        // known to presence; with no local player, only presence decides.
        if (!DalvaVel.interfaceEnabled("tab_badges") || (mc.field_1724 == null || !id.equals(mc.field_1724.method_5667()))
                && !DalvaVel.presence().known(id)) return;
        // The glyph's style sets the dalvavel:badge font, so how it looks depends on that
        // resource.
        class_5250 badge = class_2561.method_43470("\uE000")
                .method_27694(style -> style.method_27704(new class_11719.class_11721(class_2960.method_60654("dalvavel:badge"))));
        // Runs on the already computed return value and builds badge, then a space, then the
        // original name.
        cir.setReturnValue(class_2561.method_43473().method_10852(badge).method_10852(class_2561.method_43470(" ")).method_10852(cir.getReturnValue().method_27661()));
    }

    @Inject(method = "method_1923", at = @At("HEAD"), cancellable = true)
    private void blood$ping(class_332 graphics, int width, int x, int y, class_640 info, CallbackInfo ci) {
        if (!DalvaVel.interfaceEnabled("tab_list")) return;
        // A negative ping shows a dash instead of a number.
        String text = info.method_2959() < 0 ? "—" : Integer.toString(info.method_2959());
        class_327 renderer = class_310.method_1551().field_1772;
        // The scale is capped at 0.8 and shrinks so the text ends up about 10 wide; text 25 wide
        // gives 10/25 = 0.4, and Math.max keeps the divisor at least 1.
        float scale = Math.min(.8f, 10f / Math.max(1, renderer.method_1727(text)));
        graphics.method_51448().pushMatrix();
        // The origin sits 2 in from the row's right edge; drawing at minus the text width then
        // right-aligns the number on that point.
        graphics.method_51448().translate(x + width - 2, y + 2);
        graphics.method_51448().scale(scale, scale);
        graphics.method_51433(renderer, text, -renderer.method_1727(text), 0, DalvaVel.theme().text(), true);
        graphics.method_51448().popMatrix();
        ci.cancel();
    }
}
