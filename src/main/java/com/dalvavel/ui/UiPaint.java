/*
 * Built around round(): a card is two nested rounded rectangles, a toggle is a track plus a knob,
 * and shell is an offset shadow under a card. Glyph texture ids are built from the name and
 * cached.
 */
package com.dalvavel.ui;

import com.dalvavel.DalvaVel;
import com.dalvavel.theme.Theme;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.class_10799;
import net.minecraft.class_2960;
import net.minecraft.class_332;

/**
 * Shared drawing helpers. Rounded surfaces take their corners from a 64x64 atlas and fill
 * the remaining area with plain rectangles.
 */
public final class UiPaint {
    private static final class_2960 ROUND = class_2960.method_60654("dalvavel:textures/ui/round.png");
    private static final Map<String, class_2960> GLYPHS = new HashMap<>();

    /**
     * Stretches an sw x sh region of the 64x64 atlas to w x h, tinted by color; a zero or negative
     * size draws nothing.
     */
    private static void slice(class_332 context, int x, int y, int w, int h, int sx, int sy, int sw, int sh, int color) {
        if (w > 0 && h > 0) {
            context.method_25293(class_10799.field_56883, ROUND, x, y, sx, sy, w, h, sw, sh, 64, 64, color);
        }
    }

    public static void round(class_332 context, int x, int y, int w, int h, int color) {
        if (w <= 0 || h <= 0) return;
        // The corner radius is at most 7 and at most half the shorter side, so corners never
        // overlap; a 280x3 bar gets radius 1.
        int a = Math.min(7, Math.min(w / 2, h / 2));
        // Each corner scales a 16x16 atlas corner down to a x a.
        slice(context, x, y, a, a, 0, 0, 16, 16, color);
        slice(context, x + w - a, y, a, a, 48, 0, 16, 16, color);
        slice(context, x, y + h - a, a, a, 0, 48, 16, 16, color);
        slice(context, x + w - a, y + h - a, a, a, 48, 48, 16, 16, color);
        // The middle column spans the full height, and the two side strips fill between the
        // corners.
        context.method_25294(x + a, y, x + w - a, y + h, color);
        context.method_25294(x, y + a, x + a, y + h - a, color);
        context.method_25294(x + w - a, y + a, x + w, y + h - a, color);
    }

    public static void card(class_332 context, int x, int y, int w, int h, int color, int border) {
        // The border shows as a 1 px ring because the fill is inset by 1 on each side.
        round(context, x, y, w, h, border);
        round(context, x + 1, y + 1, w - 2, h - 2, color);
    }

    public static void glyph(class_332 context, String name, int x, int y, int size, int color) {
        class_2960 id = GLYPHS.computeIfAbsent(name, n -> class_2960.method_60654("dalvavel:textures/ui/" + n + ".png"));
        // The texture size is passed as 24x24, so size stretches the glyph; a size of 24 draws it
        // 1:1.
        context.method_25293(class_10799.field_56883, id, x, y, 0, 0, size, size, 24, 24, 24, 24, color);
    }

    /**
     * Only id and position are used; colours come from ModuleIcons.
     */
    public static void icon(class_332 context, String id, String category, int x, int y, int color) {
        ModuleIcons.draw(context, id, x, y);
    }

    public static void toggle(class_332 context, int x, int y, boolean on, int accent) {
        round(context, x, y, 26, 14, on ? accent : DalvaVel.theme().light() ? 0xFFCED7E1 : 0xFF393941);
        // The knob sits 2 px from the left when off and 2 px from the right (x+14) when on.
        round(context, x + (on ? 14 : 2), y + 2, 10, 10, on ? 0xFFF8F3F3 : DalvaVel.theme().light() ? 0xFF66758A : 0xFFACABB4);
    }

    public static void shell(class_332 context, int width, int height) {
        Theme t = DalvaVel.theme();
        // Offset shadow behind the main panel.
        round(context, 10, 12, width - 16, height - 16, t.light() ? 0x200D2438 : 0x55000000);
        card(context, 8, 8, width - 16, height - 16, Theme.alpha(t.panel(), .98D), t.border());
    }

    public static void divider(class_332 context, int x, int y, int w) { context.method_25294(x, y, x + w, y + 1, DalvaVel.theme().border()); }

    private UiPaint() {}
}
