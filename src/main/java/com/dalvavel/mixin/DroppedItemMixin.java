/*
 * Fills the extra DropState fields at the end of state extraction, then reads them when the state
 * is drawn. With physics off, the draw wrapper defers to the original draw, and a wrapped inner
 * call inside it applies the stored scale around the resting surface. With physics on, the wrapper
 * skips the original, applies its own lift, rotations and scale, and calls the same inner draw
 * directly. Config is read only when DalvaVel.ready, so before that every drop keeps neutral
 * values.
 */
package com.dalvavel.mixin;

import com.dalvavel.DalvaVel;
import com.dalvavel.config.ClientConfig;
import com.dalvavel.render.DropState;
import com.dalvavel.state.DropVisuals;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.class_10039;
import net.minecraft.class_10428;
import net.minecraft.class_11659;
import net.minecraft.class_12075;
import net.minecraft.class_1542;
import net.minecraft.class_238;
import net.minecraft.class_4587;
import net.minecraft.class_5617;
import net.minecraft.class_5819;
import net.minecraft.class_7833;
import net.minecraft.class_7923;
import net.minecraft.class_897;
import net.minecraft.class_916;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Decides how dropped items are drawn: optional item physics (grounded drops lie still at a
 * seeded angle, airborne drops spin), enlarged UHC items, and a reduced copy count by distance.
 */
@Mixin(class_916.class)
public abstract class DroppedItemMixin extends class_897<class_1542, class_10039> {
    /**
     * One random per rendering thread, created with seed 0; it is handed to the inner draw on the
     * physics path and is not reseeded in this class.
     */
    @Unique
    private static final ThreadLocal<class_5819> blood$random = ThreadLocal.withInitial(() -> class_5819.method_43049(0L));

    protected DroppedItemMixin(class_5617.class_5618 context) {
        super(context);
    }

    /**
     * Defaults are written before the ready check, so when the mod is not ready or a feature is
     * off the state carries neutral values rather than whatever it held before.
     */
    @Inject(method = "method_62470(Lnet/minecraft/class_1542;Lnet/minecraft/class_10039;F)V", at = @At("TAIL"))
    private void blood$extract(class_1542 entity, class_10039 state, float tick, CallbackInfo ci) {
        DropState d = (DropState) state;
        d.blood$ground(entity.method_24828());
        // The entity's method_5628 value is later passed to DropVisuals.yaw as the seed.
        d.blood$seed(entity.method_5628());
        d.blood$scale(1f);
        d.blood$physics(false);
        d.blood$speed(1f);
        if (DalvaVel.ready) {
            ClientConfig c = DalvaVel.config();
            d.blood$physics(c.enabled("item_physics"));
            d.blood$speed((float) c.number("item_physics_speed"));

            // DropVisuals.uhc matches the item's registry id string against the three sub-toggles,
            // and only a match replaces the default scale of 1 with uhc_overlay_scale.
            if (c.enabled("uhc_overlay") && DropVisuals.uhc(class_7923.field_41178.method_10221(entity.method_6983().method_7909()).toString(),
                    c.enabled("uhc_overlay_apples"), c.enabled("uhc_overlay_gold"), c.enabled("uhc_overlay_heads")))
                d.blood$scale((float) c.number("uhc_overlay_scale"));

            // field_55311 is the copy count. Beyond item_optimizer_range it becomes 0, which makes
            // both draw paths skip the model. Otherwise DropVisuals.copies lowers it using
            // field_53332 together with the lod and copies settings.
            if (c.enabled("item_optimizer"))
                state.field_55311 = DropVisuals.beyond(state.field_53332, c.number("item_optimizer_range")) ? 0
                        : DropVisuals.copies(state.field_55311, state.field_53332, c.number("item_optimizer_lod"), (int) c.number("item_optimizer_copies"));
        }
    }

    /**
     * Wraps the whole draw, and with physics off it calls the original unchanged.
     */
    @WrapMethod(method = "method_3996(Lnet/minecraft/class_10039;Lnet/minecraft/class_4587;Lnet/minecraft/class_11659;Lnet/minecraft/class_12075;)V")
    private void blood$physics(class_10039 state, class_4587 m, class_11659 queue, class_12075 camera, Operation<Void> original) {
        DropState d = (DropState) state;
        if (!d.blood$physics()) {
            original.call(state, m, queue, camera);
            return;
        }
        // Skips the model when method_65606 holds or the copy count is 0, but the super call below
        // still runs.
        if (!state.field_55310.method_65606() && state.field_55311 > 0) {
            class_238 box = state.field_55310.method_72173();
            float scale = d.blood$scale();
            // A box whose method_17941 is at most 0.0625 counts as flat; flat grounded drops get
            // an extra 90 degree turn below.
            boolean flat = box.method_17941() <= 0.0625;
            boolean ground = d.blood$ground();
            m.method_22903();
            // Grounded flat drops are lifted by the larger magnitude of field_1321 and field_1324,
            // and other grounded drops by minus field_1322, both times scale, plus 0.015. For
            // example, field_1322 of -0.25 at scale 2 gives 0.5 + 0.015 = 0.515. Airborne drops
            // get a fixed 0.15.
            m.method_22904(0, ground
                    ? (flat ? Math.max(Math.abs(box.field_1321), Math.abs(box.field_1324)) * scale : -box.field_1322 * scale) + 0.015
                    : 0.15, 0);
            m.method_22907(class_7833.field_40716.rotationDegrees((float) DropVisuals.yaw(d.blood$seed(), state.field_53328, ground, d.blood$speed())));
            if (ground) {
                if (flat) m.method_22907(class_7833.field_40714.rotationDegrees(90f));
            } else {
                // Airborne drops spin on two more axes at 3 and 1.5 times field_53328, each
                // multiplied by speed, so a speed of 2 doubles both rates.
                m.method_22907(class_7833.field_40714.rotationDegrees(state.field_53328 * 3f * d.blood$speed()));
                m.method_22907(class_7833.field_40718.rotationDegrees(state.field_53328 * 1.5f * d.blood$speed()));
            }
            m.method_22905(scale, scale, scale);
            // Calls the inner draw directly under the pushed transform. The blood$size wrapper
            // only intercepts the call inside the original method, so here the scale is applied
            // once, above.
            class_916.method_72986(m, queue, state.field_61820, state, blood$random.get(), box);
            m.method_22909();
        }
        // Runs outside the pushed matrix, so whatever the base draw adds is not lifted, rotated or
        // scaled with the item.
        super.method_3936(state, m, queue, camera);
    }

    @WrapOperation(method = "method_3996(Lnet/minecraft/class_10039;Lnet/minecraft/class_4587;Lnet/minecraft/class_11659;Lnet/minecraft/class_12075;)V", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_916;method_72986(Lnet/minecraft/class_4587;Lnet/minecraft/class_11659;ILnet/minecraft/class_10428;Lnet/minecraft/class_5819;Lnet/minecraft/class_238;)V"))
    private void blood$size(class_4587 m, class_11659 q, int light, class_10428 state, class_5819 random, class_238 box, Operation<Void> original) {
        float scale = ((DropState) state).blood$scale();
        // A zero or negative scale, such as an unwritten field, falls back to 1.
        if (scale <= 0f) scale = 1f;
        // Scale about the item's resting surface, so an enlarged drop grows upward off the ground.
        m.method_22903();
        // With field_1322 of -0.25 and scale 1.5, this translates by 0.125 before scaling, so the
        // box bottom maps to -0.375 + 0.125 = -0.25 and stays in place.
        m.method_22904(0, -box.field_1322 * (scale - 1f), 0);
        m.method_22905(scale, scale, scale);
        // Push and pop run even when the count is 0, so the stack stays balanced while the model
        // is skipped.
        if (state.field_55311 > 0) original.call(m, q, light, state, random, box);
        m.method_22909();
    }
}
