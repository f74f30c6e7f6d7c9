/*
 * Themed button that draws its own card, optional glyph and label. Kind picks the layout. NAV
 * buttons and those with an icon left-align their text. ICON centers the glyph, draws no text and
 * uses the label as a tooltip. Primary buttons blend the accent into the fill. The press sound
 * goes through DalvaVel.click.
 */
package com.dalvavel.ui;

import com.dalvavel.DalvaVel;
import com.dalvavel.theme.Theme;

import net.minecraft.class_1144;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;

public final class BloodButton extends class_4185 {
    public enum Kind { NORMAL, NAV, TAB, ICON }

    private final boolean primary;
    private Kind kind = Kind.NORMAL;
    private String icon = "";

    public BloodButton(int x, int y, int width, int height, class_2561 text, class_4185.class_4241 press, boolean primary) {
        super(x, y, width, height, text, press, field_40754);
        this.primary = primary;
    }

    public BloodButton kind(Kind value) {
        kind = value;
        // ICON buttons draw no text, so the label is offered as a tooltip instead.
        if (value == Kind.ICON) method_47400(UiHints.tip(method_25369()));
        return this;
    }

    public BloodButton icon(String value) {
        icon = value;
        return this;
    }

    @Override
    protected void method_75752(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        var t = DalvaVel.theme();
        boolean hot = method_49606() || method_25370();
        int x = method_46426(), y = method_46427(), w = method_25368(), h = method_25364();
        int bg = primary
                ? Theme.mix(t.raised(), t.accent(), kind == Kind.NORMAL ? t.primaryBlend() : 0.17f)
                : hot ? Theme.mix(t.raised(), t.text(), 0.035f)
                : kind == Kind.NAV || kind == Kind.ICON ? t.panel() : t.raised();
        // Inactive buttons drop any hover or primary fill to the flat panel color.
        if (!this.field_22763) {
            bg = t.panel();
        }
        // Border priority is focus accent, then primary, then hover. Otherwise NAV and ICON reuse
        // the fill, so their edge is invisible.
        UiPaint.card(context, x, y, w, h, bg, method_25370() ? t.accent() : primary ? Theme.mix(t.border(), t.accent(), 0.38f) : hot ? Theme.mix(t.border(), t.muted(), 0.30f) : kind == Kind.NAV || kind == Kind.ICON ? bg : t.border());
        int color = this.field_22763 ? primary && kind != Kind.NORMAL ? t.accent() : t.text() : t.muted();
        var font = class_310.method_1551().field_1772;
        boolean leading = kind == Kind.NAV || !icon.isEmpty();
        // The 14 px glyph sits 10 px in, or is centered for ICON; width 20 gives (20-14)/2 = 3.
        int ix = x + (kind == Kind.ICON ? (w - 14) / 2 : 10);
        if (!icon.isEmpty()) UiPaint.glyph(context, icon, ix, y + (h - 14) / 2, 14, color);
        if (kind != Kind.ICON) {
            // The text budget reserves 16 px, or 36 px when a glyph precedes the text, and never
            // goes negative.
            String text = UiTypeface.cut(font, method_25369().getString(), Math.max(0, w - (icon.isEmpty() ? 16 : 36)));
            if (leading) UiTypeface.label(context, font, text, x + (icon.isEmpty() ? 10 : 30), y + (h - 9) / 2, color);
            else UiTypeface.centered(context, font, text, x + w / 2, y + (h - 9) / 2, color);
        }
    }

    @Override
    public void method_25354(class_1144 soundManager) {
        DalvaVel.click();
    }
}
