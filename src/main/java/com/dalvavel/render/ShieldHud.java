/*
 * Reports whether a shield item is held and its cooldown state, as an optional glyph plus a label.
 * state() builds a ShieldState from the held stack and its cooldown, label() turns that into text
 * using two config toggles, width() predicts the drawn width, and draw() paints it in colours
 * parsed from config. The display mode "Icon", "Text" or any other value decides which parts
 * appear. The mode falls back to "Text" unless the icons style is on.
 */
package com.dalvavel.render;

import com.dalvavel.DalvaVel;
import com.dalvavel.config.ClientConfig;
import com.dalvavel.state.ShieldState;
import com.dalvavel.theme.Theme;
import com.dalvavel.ui.UiPaint;
import com.dalvavel.ui.UiTypeface;

import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_746;

public final class ShieldHud {
    public static ShieldState state(boolean preview) {
        class_746 player = class_310.method_1551().field_1724;
        // Preview always reports equipped, with the second flag false and a value of 0, whatever
        // the player holds.
        if (preview) return new ShieldState(true, false, 0);
        if (player == null) return new ShieldState(false, false, 0);
        // The main hand is checked first; if it does not match, the offhand stack is used whether
        // or not it matches.
        class_1799 held = player.method_6047().method_31574(class_1802.field_8255) ? player.method_6047() : player.method_6079();
        boolean equipped = held.method_31574(class_1802.field_8255);
        // Both cooldown values come from method_7904 and method_7905 (at 0.0F) on the held stack,
        // and are false/0 when no shield is equipped.
        return new ShieldState(equipped, equipped && player.method_7357().method_7904(held),
                equipped ? player.method_7357().method_7905(held, 0.0F) : 0);
    }

    public static String label(boolean preview) {
        ShieldState state = state(preview);
        // The label is empty only when no shield is held and hide-absent is on; this never applies
        // in preview.
        if (!preview && !state.equipped() && DalvaVel.config().enabled("shield_status_hide_absent")) return "";
        return state.label(DalvaVel.config().enabled("shield_status_percent"));
    }

    public static int width(boolean preview) {
        String mode = mode();
        if (mode.equals("Icon")) return 30;
        // In "Icon" mode the width is a fixed 30. Otherwise it is the text offset (7 in "Text"
        // mode, or 31 to clear the 18-pixel glyph at x=6), plus 7 of padding, plus the label
        // width; a 20-pixel label in "Text" mode gives 34.
        int content = mode.equals("Text") ? 7 : 31;
        return content + 7 + UiTypeface.width(class_310.method_1551().field_1772, label(preview));
    }

    public static void draw(class_332 g, boolean preview) {
        ClientConfig c = DalvaVel.config();
        ShieldState s = state(preview);
        // The colour text is parsed as hex after its first character is dropped.
        int ready = Integer.parseInt(c.text("shield_status_ready_color").substring(1), 16);
        int disabled = Integer.parseInt(c.text("shield_status_disabled_color").substring(1), 16);
        // ORing in 0xFF000000 makes the colour opaque before Theme.alpha scales it by the HUD's
        // opacity.
        int color = Theme.alpha(0xFF000000 | s.rgb(ready, disabled), c.hud.get("shield_status").opacity);
        String mode = mode();
        if (!mode.equals("Text"))
            UiPaint.glyph(g, "shield-status", 6, 5, 18, color);
        if (!mode.equals("Icon"))
            UiTypeface.label(g, class_310.method_1551().field_1772, label(preview), mode.equals("Text") ? 7 : 31, 10, color);
    }

    private static String mode() {
        return DalvaVel.config().style("shield_status").icons
                ? DalvaVel.config().text("shield_status_display") : "Text";
    }

    private ShieldHud() {}
}
