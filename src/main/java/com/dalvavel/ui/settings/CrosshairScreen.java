package com.dalvavel.ui.settings;

import com.dalvavel.DalvaVel;
import com.dalvavel.config.ClientConfig;
import com.dalvavel.modules.Registry;
import com.dalvavel.render.CrosshairArt;
import com.dalvavel.theme.Theme;
import com.dalvavel.ui.BloodButton;
import com.dalvavel.ui.BloodScreen;
import com.dalvavel.ui.UiPaint;
import com.dalvavel.ui.UiTypeface;

import net.minecraft.class_11909;
import net.minecraft.class_332;
import net.minecraft.class_437;

/** 15x15 pixel editor for the normal and on-target crosshair designs. */
public final class CrosshairScreen extends BloodScreen {
    /**
     * The design is 15x15 = 225 cells, stored row by row as '0'/'1' characters.
     */
    private boolean target; private int gx = 24, gy = 62, cell = 8;
    public CrosshairScreen(class_437 parent) { super("Crosshair", parent); }
    private String mask() { ClientConfig c = DalvaVel.config(); return target ? c.crosshair.target : c.crosshair.normal; }
    @Override protected void method_25426() {
        // The grid must fit both the height minus 100 and half the width minus 40, clamped to
        // 5..16. For 800x400: min(20, 24) = 20, clamped to 16.
        cell = Math.clamp(Math.min((field_22790 - 100) / 15, (field_22789 / 2 - 40) / 15), 5, 16);
        // The side buttons begin 20 pixels right of the grid.
        int x = gx + cell * 15 + 20, w = Math.min(220, field_22789 - x - 24), y = 62;
        // Flipping target switches which mask is edited and which colour option the next button
        // opens.
        button(x, y, w, 23, "Editing: " + (target ? "target design" : "normal design"), () -> { target = !target; method_41843(); }, true); y += 28;
        button(x, y, w, 23, "Design color", () -> field_22787.method_1507(new ColorScreen(this, Registry.OPTIONS.get(target ? "crosshair_target_color" : "crosshair_color"))), false).icon("palette"); y += 28;
        button(x, y, w, 23, "Crosshair options", () -> field_22787.method_1507(new SettingsListScreen(this, "Crosshair", "crosshair")), false).icon("sliders");
        button(x, field_22790 - 35, w, 23, "Back", this::method_25419, false).kind(BloodButton.Kind.NAV).icon("back");
    }
    @Override public boolean method_25402(class_11909 click, boolean doubled) {
        if (super.method_25402(click, doubled)) return true;
        int x = (int) Math.floor((click.comp_4798() - gx) / cell), y = (int) Math.floor((click.comp_4799() - gy) / cell);
        // Clicks outside the 15x15 grid are left unhandled.
        if (x < 0 || y < 0 || x > 14 || y > 14) return false;
        // The mask must hold at least 225 characters. The cell at row y, column x is at index
        // y*15+x.
        char[] m = mask().toCharArray(); m[y * 15 + x] = m[y * 15 + x] == '1' ? '0' : '1';
        // The flipped copy is written back to the same field mask() read from.
        if (target) DalvaVel.config().crosshair.target = new String(m); else DalvaVel.config().crosshair.normal = new String(m);
        return true;
    }
    @Override public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        method_25420(context, mouseX, mouseY, deltaTicks); header(context, "Click cells to flip them · the preview uses your scale, colors and outline"); super.method_25394(context, mouseX, mouseY, deltaTicks);
        Theme t = DalvaVel.theme(); ClientConfig c = DalvaVel.config(); String mask = mask(); int on = CrosshairArt.color(target), size = cell * 15;
        UiPaint.card(context, gx - 4, gy - 4, size + 8, size + 8, t.background(), t.border());
        // Cell 112 is the centre (row 7, column 7) and shows the border colour when off. Each fill
        // stops one pixel short to leave a gap.
        for (int i = 0; i < 225; i++) { int x = gx + i % 15 * cell, y = gy + i / 15 * cell; context.method_25294(x, y, x + cell - 1, y + cell - 1, mask.charAt(i) == '1' ? on : i == 112 ? t.border() : t.raised()); }
        // 146 is one 28-pixel step below the third button at 118. A height of height-187 puts the
        // card's bottom 6 pixels above the Back button at height-35.
        int x = gx + size + 20, w = Math.min(220, field_22789 - x - 24), y = 146, h = Math.min(84, field_22790 - 187);
        UiPaint.card(context, x, y, w, h, t.background(), t.border());
        UiTypeface.label(context, field_22793, "Normal", x + 8, y + 6, target ? t.muted() : t.text()); UiTypeface.label(context, field_22793, "Target", x + w / 2 + 8, y + 6, target ? t.text() : t.muted());
        // Both designs are always previewed, each in its own colour, whichever one is being
        // edited.
        CrosshairArt.draw(context, c.crosshair.normal, x + w / 4, y + h / 2 + 7, c.number("crosshair_scale"), CrosshairArt.color(false), c.enabled("crosshair_outline"));
        CrosshairArt.draw(context, c.crosshair.target, x + 3 * w / 4, y + h / 2 + 7, c.number("crosshair_scale"), CrosshairArt.color(true), c.enabled("crosshair_outline"));
    }
}
