/*
 * Two drawing helpers, each limiting its drawing with method_44379/method_44380 pairs: a row of
 * saturation icons that grows leftward from x, and a frame of a texture along the four screen
 * edges.
 */
package com.dalvavel.render;

import com.dalvavel.state.EffectFormat;
import com.dalvavel.theme.Theme;

import net.minecraft.class_10799;
import net.minecraft.class_2960;
import net.minecraft.class_332;

public final class OverlayDetails {
    private static final class_2960 SAT = class_2960.method_60654("dalvavel:textures/ui/saturation.png");

    public static void saturation(class_332 g, int x, int y, float saturation) {
        for (int i = 0; i < 10; i++) {
            double p = EffectFormat.saturationPart(saturation, i);
            if (p <= 0) continue;
            // Icons run right to left, and icon i starts 8*i+9 left of x, so icon 0 spans x-9..x
            // and icon 1 spans x-17..x-8, overlapping by one column.
            int left = x - i * 8 - 9;
            if (!(p < 1)) {
                g.method_25290(class_10799.field_56883, SAT, left, y, 0.0F, 0.0F, 9, 9, 9, 9);
            } else {
                // A partial icon keeps its left columns only; with p=0.5 it keeps ceil(4.5)=5 of
                // the 9 columns.
                int right = left + (int)Math.ceil(9 * p);
                g.method_44379(left, y, right, y + 9);
                g.method_25290(class_10799.field_56883, SAT, left, y, 0.0F, 0.0F, 9, 9, 9, 9);
                g.method_44380();
            }
        }
    }

    public static void pumpkin(class_332 g, class_2960 texture, float alpha) {
        int w = g.method_51421(), h = g.method_51443();
        // The frame is 5.5% of the smaller screen side thick, with a minimum of 3; a screen 480
        // high and wider than that gives 26.
        int size = Math.max(3, (int)(Math.min(w, h) * 0.055));
        // The four strips are top, bottom, and a left and a right strip between them, so no corner
        // is drawn twice.
        int[][] windows = {
                {0, 0, w, size}, {0, h - size, w, h}, {0, size, size, h - size}, {w - size, size, w, h - size}
        };
        for (int[] r : windows) {
            g.method_44379(r[0], r[1], r[2], r[3]);
            // The texture is stretched over the whole screen at 65% of alpha, and only the part
            // inside the current strip shows.
            g.method_25293(class_10799.field_56883, texture, 0, 0, 0.0F, 0.0F, w, h, 256, 256, 256, 256,
                    Theme.alpha(0xFFFFFFFF, 0.65 * alpha));
            g.method_44380();
        }
    }

    private OverlayDetails() {}
}
