/*
 * Computes a time-based slide-and-fade for screens: progress runs from 0 to 1 over "transition_ms"
 * since construction or the last reset, eased out cubically. begin pushes the matrix and offsets
 * drawing; end pops it and lays a fading background-coloured veil over the screen. Both calls must
 * wrap the screen's drawing, with end after it.
 */
package com.dalvavel.ui.animation;

import com.dalvavel.DalvaVel;
import com.dalvavel.config.ClientConfig;
import com.dalvavel.theme.Theme;

import net.minecraft.class_332;

/** Eased slide-and-fade transition for screens. */
public final class Transition {
    private long start = System.nanoTime();

    public void reset() {
        start = System.nanoTime();
    }

    public float progress() {
        ClientConfig config = DalvaVel.config();
        // Reduced motion, "Immediate" or 0 ms all report finished at once; the zero check also
        // keeps the division below from dividing by zero.
        if (config.enabled("reduced_motion") || config.text("transition").equals("Immediate")
                || config.number("transition_ms") == 0) {
            return 1;
        }
        // Example: 150 ms into a 300 ms transition gives t = 0.5 and eased 1 - 0.125 = 0.875.
        double t = Math.clamp((System.nanoTime() - start) / 1_000_000d / config.number("transition_ms"), 0, 1);
        return (float) (1 - Math.pow(1 - t, 3)); // easeOutCubic
    }

    public float x() {
        // The offset shrinks from 12 px to 0 as progress reaches 1.
        return DalvaVel.config().text("transition").equals("Horizontal") ? 12 * (1 - progress()) : 0;
    }

    public float y() {
        return DalvaVel.config().text("transition").equals("Vertical") ? 10 * (1 - progress()) : 0;
    }

    public void begin(class_332 context) {
        context.method_51448().pushMatrix();
        context.method_51448().translate(x(), y());
    }

    public void end(class_332 context, int w, int h) {
        context.method_51448().popMatrix();
        float eased = progress();
        // Veil alpha starts at 0.65 and fades with progress; it is skipped once finished.
        if (eased < 1) {
            context.method_25294(0, 0, w, h, Theme.alpha(DalvaVel.theme().background(), 0.65 * (1 - eased)));
        }
    }
}
