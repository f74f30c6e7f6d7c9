/*
 * Counts every particle request and, when particle_control is on, blocks chosen particle types
 * before method_3056 builds them. A request is recorded even with the feature off, so the workload
 * total covers all calls. Suppressed requests are counted again under their own counter.
 */
package com.dalvavel.mixin;

import com.dalvavel.DalvaVel;
import com.dalvavel.config.ClientConfig;
import com.dalvavel.performance.PerformanceManager;

import net.minecraft.class_2394;
import net.minecraft.class_2396;
import net.minecraft.class_2398;
import net.minecraft.class_702;
import net.minecraft.class_703;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_702.class)
public abstract class ParticleMixin {
    @Inject(method = "method_3056(Lnet/minecraft/class_2394;DDDDDD)Lnet/minecraft/class_703;", at = @At("HEAD"), cancellable = true)
    private void blood$particle(class_2394 options, double x, double y, double z, double vx, double vy, double vz,
            CallbackInfoReturnable<class_703> cir) {
        PerformanceManager.particleWorkload().recordRequest();
        if (!DalvaVel.enabled("particle_control")) return;
        ClientConfig c = DalvaVel.config();
        class_2396<?> type = options.method_10295();
        // Each toggle guards only its own group, because && binds tighter than ||. The explosion
        // and crit groups hold two types each, and the damage group holds one.
        boolean hide = c.enabled("hide_explosion_particles") && (type == class_2398.field_11236 || type == class_2398.field_11221)
                || c.enabled("hide_crit_particles") && (type == class_2398.field_11205 || type == class_2398.field_11208)
                || c.enabled("hide_damage_particles") && type == class_2398.field_11209;
        if (hide) {
            PerformanceManager.particleWorkload().recordSuppressed();
            // Setting a null result stops the original body from running and hands the caller no
            // particle object.
            cir.setReturnValue(null);
        }
    }
}
