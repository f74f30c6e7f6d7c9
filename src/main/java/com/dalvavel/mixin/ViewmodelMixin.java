/*
 * Wraps the hand-item render method of class_759 so that, when the viewmodel or low_shield feature
 * is on, a ViewmodelPlan built from config offsets the hand transform. A thread-local also carries
 * that plan into the item render call made inside it, where scale and rotation are applied.
 * blood$transform sets the plan before calling the original and restores the previous value
 * afterwards. blood$itemGeometry reads the plan during that call, so it changes only items drawn
 * while a wrapped hand render is running. Both wrappers pair each matrix push with a pop in
 * finally.
 */
package com.dalvavel.mixin;

import com.dalvavel.DalvaVel;
import com.dalvavel.render.ViewmodelPlan;
import com.llamalad7.mixinextras.injector.wrapmethod.WrapMethod;
import com.llamalad7.mixinextras.injector.wrapoperation.Operation;
import com.llamalad7.mixinextras.injector.wrapoperation.WrapOperation;

import net.minecraft.class_10444;
import net.minecraft.class_11659;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_3489;
import net.minecraft.class_4587;
import net.minecraft.class_742;
import net.minecraft.class_759;
import net.minecraft.class_7833;
import net.minecraft.class_9334;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;

@Mixin(class_759.class)
public abstract class ViewmodelMixin {
    /**
     * Holds a plan only while a wrapped hand render runs on the current thread; null means the
     * item hook passes the call through unchanged.
     */
    @Unique private static final ThreadLocal<ViewmodelPlan> blood$context = new ThreadLocal<>();

    /**
     * Checks run in order and the first match wins, so an item matching the first tag check is
     * "sword" even if it also has the food component; no match gives an empty string.
     */
    @Unique private static String blood$kind(class_1799 item) {
        if (item.method_31573(class_3489.field_42611)) return "sword";
        if (item.method_31574(class_1802.field_8255)) return "shield";
        if (item.method_31574(class_1802.field_8288)) return "totem";
        if (item.method_31574(class_1802.field_8634)) return "pearl";
        if (item.method_31574(class_1802.field_8574) || item.method_31574(class_1802.field_8436)
                || item.method_31574(class_1802.field_8150)) return "potion";
        if (item.method_57826(class_9334.field_50075)) return "food";
        return item.method_57826(class_9334.field_49646) || item.method_31574(class_1802.field_8895) ? "map" : "";
    }

    /**
     * Scale is applied first, then three rotations in a fixed order; reordering them changes the
     * final orientation because rotations do not commute. The last axis adds roll and rotation,
     * e.g. roll 10 and rotation 5 turn it 15 degrees.
     */
    @Unique private static void blood$geometry(class_4587 m, ViewmodelPlan p) {
        m.method_22905((float) p.scale(), (float) p.scale(), (float) p.scale());
        m.method_22907(class_7833.field_40714.rotationDegrees((float) p.pitch()));
        m.method_22907(class_7833.field_40716.rotationDegrees((float) p.yaw()));
        m.method_22907(class_7833.field_40718.rotationDegrees((float) (p.roll() + p.rotation())));
    }

    @WrapMethod(method = "method_3228")
    private void blood$transform(class_742 player, float tick, float pitch, class_1268 hand, float swing, class_1799 item,
                                 float equip, class_4587 matrices, class_11659 queue, int light, Operation<Void> original) {
        // When both features are off, no plan is built and the thread-local is never touched.
        if (!DalvaVel.enabled("viewmodel") && !DalvaVel.enabled("low_shield")) {
            original.call(player, tick, pitch, hand, swing, item, equip, matrices, queue, light);
            return;
        }
        var p = ViewmodelPlan.from(DalvaVel.config(), hand == class_1268.field_5808, blood$kind(item),
                item.method_31574(class_1802.field_8255));
        // Keeps any outer plan so a nested hand render restores it instead of clearing it.
        var previous = blood$context.get();
        // Pushed before the translation and popped in finally, so the offset and map geometry do
        // not carry over to later rendering, even if the original throws.
        matrices.method_22903();
        try {
            matrices.method_22904(p.x(), p.y(), p.z());
            blood$context.set(p);
            // Maps also get the plan geometry on the whole hand transform.
            if (blood$kind(item).equals("map")) blood$geometry(matrices, p);
            original.call(player, tick, pitch, hand, swing, item, equip, matrices, queue, light);
        } finally {
            matrices.method_22909();
            // Removes the entry when there was no outer plan, leaving the thread-local empty
            // instead of holding null.
            if (previous == null) blood$context.remove(); else blood$context.set(previous);
        }
    }

    /**
     * Targets the item render call inside method_3233; outside a wrapped hand render the plan is
     * null and the call runs as before.
     */
    @WrapOperation(method = "method_3233(Lnet/minecraft/class_1309;Lnet/minecraft/class_1799;Lnet/minecraft/class_811;Lnet/minecraft/class_4587;Lnet/minecraft/class_11659;I)V",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_10444;method_65604(Lnet/minecraft/class_4587;Lnet/minecraft/class_11659;III)V"))
    private void blood$itemGeometry(class_10444 state, class_4587 m, class_11659 queue, int light, int overlay, int seed,
                                    Operation<Void> original) {
        var p = blood$context.get();
        if (p == null) {
            original.call(state, m, queue, light, overlay, seed);
            return;
        }
        // A separate push and pop limits the geometry to this one render call.
        m.method_22903();
        try {
            blood$geometry(m, p);
            original.call(state, m, queue, light, overlay, seed);
        } finally {
            m.method_22909();
        }
    }
}
