/*
 * Draws a grid of key tiles for the four movement keys, jump and two mouse buttons, and lights
 * each tile while it is held. For each tile in KeyTiles.TILES it picks a label, decides whether
 * the tile is pressed, paints an optional card behind it, then draws either text or a bar. Preview
 * mode uses fixed W/A/S/D letters with only forward lit, so it needs no live input. Otherwise
 * input is read only while the HUD is active, and the shared MouseState is cleared whenever it is
 * not.
 */
package com.dalvavel.render;

import com.dalvavel.DalvaVel;
import com.dalvavel.theme.Theme;
import com.dalvavel.ui.UiPaint;
import com.dalvavel.ui.UiTypeface;
import com.dalvavel.ui.model.KeyTiles;
import com.dalvavel.ui.model.MouseState;

import java.util.Locale;

import net.minecraft.class_310;
import net.minecraft.class_332;

public final class KeystrokesHud {
    public static void draw(class_332 g, boolean preview, boolean panel, double alpha, MouseState mouse) {
        class_310 mc = class_310.method_1551();
        Theme theme = DalvaVel.theme();
        // Live input counts only outside preview, with field_1755 null, method_1569 true and a
        // player present; in every other case each tile reads as released.
        boolean active = !preview && mc.field_1755 == null && mc.method_1569() && mc.field_1724 != null;
        if (!active) mouse.clear();
        for (KeyTiles.Tile tile : KeyTiles.TILES) {
            String id = tile.id();
            String label = switch (id) {
                case "forward" -> preview ? "W" : mc.field_1690.field_1894.method_16007().getString();
                case "left" -> preview ? "A" : mc.field_1690.field_1913.method_16007().getString();
                case "back" -> preview ? "S" : mc.field_1690.field_1881.method_16007().getString();
                case "right" -> preview ? "D" : mc.field_1690.field_1849.method_16007().getString();
                case "lmb" -> "LMB";
                case "rmb" -> "RMB";
                // Jump gets no text because it is drawn as a bar, and any unknown id also falls
                // back to empty text.
                default -> "";
            };
            boolean down = preview
                    ? id.equals("forward")
                    : active && switch (id) {
                        case "forward" -> mc.field_1690.field_1894.method_1434();
                        case "left" -> mc.field_1690.field_1913.method_1434();
                        case "back" -> mc.field_1690.field_1881.method_1434();
                        case "right" -> mc.field_1690.field_1849.method_1434();
                        case "jump" -> mc.field_1690.field_1903.method_1434();
                        case "lmb" -> mouse.down(0);
                        case "rmb" -> mouse.down(1);
                        default -> false;
                    };
            int x = tile.x(), y = tile.y(), w = tile.width(), h = tile.height();
            if (panel) {
                UiPaint.card(g, x, y, w, h,
                        Theme.alpha(down ? theme.accent() : theme.panel(), alpha * (down ? 0.90 : 0.82)),
                        Theme.alpha(down ? theme.accent() : theme.border(), alpha * 0.80));
            }
            // On a panel, a pressed tile is filled with the accent, so its text switches to the
            // background colour to stay readable; without a panel, the text itself turns to the
            // accent.
            int color = Theme.alpha(down ? (panel ? theme.background() : theme.accent()) : theme.text(), alpha);
            if (id.equals("jump")) {
                // Draws a bar 24 pixels wide and 2 tall, centred across the tile; for w=60 it
                // spans x+18 to x+42.
                g.method_25294(x + w / 2 - 12, y + 7, x + w / 2 + 12, y + 9, color);
            } else {
                // The label is upper-cased and cut to the tile width minus 6; the (h-8)/2 offset
                // centres text that is 8 pixels tall.
                String text = UiTypeface.cut(mc.field_1772, label.toUpperCase(Locale.ROOT), w - 6);
                UiTypeface.centered(g, mc.field_1772, text, x + w / 2, y + (h - 8) / 2, color);
            }
        }
    }

    private KeystrokesHud() {}
}
