/*
 * Per-tick telemetry. While field_1687 and field_1724 are both present, it keeps a session timer
 * running. It records a text line with coordinates and the method_27983 id when method_29504 turns
 * true, and samples horizontal speed. If either field is missing, all state returns to its
 * defaults. When the field_1687 instance changes, the speed sample is dropped.
 */
package com.dalvavel.telemetry;

import com.dalvavel.DalvaVel;

import java.util.Locale;

import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_638;

public final class ClientTelemetry {
    public final ElapsedTimer stopwatch = new ElapsedTimer();
    public final ElapsedTimer session = new ElapsedTimer();
    public double speed = Double.NaN;
    public String death = "No death observed";
    private class_638 world;
    private class_243 position;
    private long sampled;
    private boolean dead;

    public void tick(class_310 mc) {
        // Disabling the stopwatch only pauses it, so its accumulated time is kept.
        if (!DalvaVel.enabled("stopwatch")) stopwatch.pause();
        if (mc.field_1687 == null || mc.field_1724 == null) {
            session.pause();
            session.reset();
            world = null;
            position = null;
            speed = Double.NaN;
            dead = false;
            death = "No death observed";
            return;
        }
        session.start();
        if (world != mc.field_1687) {
            world = mc.field_1687;
            position = null;
            speed = Double.NaN;
        }
        // The dead flag makes this fire once, on the false-to-true edge of method_29504, so the
        // stored position is where it first turned true.
        if (DalvaVel.enabled("death_info") && mc.field_1724.method_29504() && !dead) {
            death = String.format(Locale.ROOT, "Death XYZ  %.0f / %.0f / %.0f\n%s",
                    mc.field_1724.method_23317(), mc.field_1724.method_23318(), mc.field_1724.method_23321(),
                    mc.field_1687.method_27983().method_29177());
        }
        dead = mc.field_1724.method_29504();
        if (!DalvaVel.enabled("speed")) {
            position = null;
            speed = Double.NaN;
            return;
        }
        long now = System.nanoTime();
        // Samples at most every 0.2 s. The first sample only stores a position, so speed stays NaN
        // until the second one.
        if (position == null || now - sampled >= 200_000_000L) {
            class_243 next = mc.field_1724.method_73189();
            if (position != null) {
                double dx = next.field_1352 - position.field_1352, dz = next.field_1350 - position.field_1350;
                double dist = Math.hypot(dx, dz);
                // A horizontal jump over 64 blocks gives NaN. For example, moving 1.0 in both x
                // and z over 0.2 s gives 1.414 / 0.2 ≈ 7.07 per second.
                speed = dist > 64 ? Double.NaN : dist / Math.max(0.001, (now - sampled) / 1_000_000_000.0);
            }
            position = next;
            sampled = now;
        }
    }
}
