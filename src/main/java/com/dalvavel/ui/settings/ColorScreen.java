package com.dalvavel.ui.settings;

import com.dalvavel.DalvaVel;
import com.dalvavel.config.Option;
import com.dalvavel.theme.Theme;
import com.dalvavel.ui.BloodEditBox;
import com.dalvavel.ui.BloodScreen;
import com.dalvavel.ui.UiPaint;

import java.util.Locale;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;

/** Exact #RRGGBB entry for a colour option; invalid text is never saved. */
public final class ColorScreen extends BloodScreen {
    private final Option option; private class_342 hex; private String text;
    public ColorScreen(class_437 parent, Option option) { super(option.name(), parent); this.option = option; text = DalvaVel.config().text(option.id()); }
    /**
     * Surrounding spaces are tolerated. Otherwise the text must be exactly '#' and six hex digits.
     */
    private boolean valid() { return text.strip().matches("#[0-9A-Fa-f]{6}"); }
    @Override protected void method_25426() {
        int w = Math.min(320, field_22789 - 48), x = (field_22789 - w) / 2, y = 75, half = (w - 6) / 2;
        // The box starts 30 pixels in, leaving room for the 24-wide colour swatch drawn at x.
        hex = method_37063(new BloodEditBox(field_22793, x + 30, y, w - 30, 23, class_2561.method_43470("Hex color")));
        // The limit of 7 is '#' plus six digits. The responder keeps text current, so valid() and
        // the render see every edit.
        hex.method_1880(7); hex.method_47404(class_2561.method_43470("#RRGGBB")); hex.method_1852(text); hex.method_1863(s -> text = s); method_48265(hex); y += 29;
        button(x, y, half, 23, "Save", this::save, true);
        button(x + half + 6, y, half, 23, "Cancel", this::method_25419, false);
    }
    private void save() {
        if (!valid()) return;
        // Saved stripped and uppercase, so the stored form is always #RRGGBB.
        DalvaVel.editOption(option.id(), text.strip().toUpperCase(Locale.ROOT)); DalvaVel.changed(); field_22787.method_1507(parent);
    }
    @Override public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        method_25420(context, mouseX, mouseY, deltaTicks); Theme t = DalvaVel.theme(); header(context, valid() ? option.description() : "Use #RRGGBB"); super.method_25394(context, mouseX, mouseY, deltaTicks);
        // While the typed text is invalid, the swatch shows the saved option value instead of
        // parsing the text. Alpha is forced to full.
        int x = (field_22789 - Math.min(320, field_22789 - 48)) / 2, color = 0xFF000000 | Integer.parseInt((valid() ? text.strip() : DalvaVel.config().text(option.id())).substring(1), 16);
        UiPaint.card(context, x, 75, 24, 23, color, valid() ? t.border() : t.error());
    }
}
