/*
 * A labelled slider for one numeric Option. It converts between the option's stored number and the
 * slider's 0–1 position: the position is set from the config when the slider is built, and every
 * move writes a value rounded to two decimals back through DalvaVel.editOption. Rendering reads
 * the value from the config again, so the label and the fill always show what was stored.
 */
package com.dalvavel.ui.settings;

import com.dalvavel.DalvaVel;
import com.dalvavel.config.Option;
import com.dalvavel.theme.Theme;
import com.dalvavel.ui.UiHints;
import com.dalvavel.ui.UiPaint;
import com.dalvavel.ui.UiTypeface;

import java.util.Locale;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_357;

public final class OptionSlider extends class_357 {
    private final Option option;
    public OptionSlider(int x, int y, int width, Option setting) {
        // The starting position is the stored value scaled into 0–1 against the option's range,
        // e.g. min 0, max 10 and a stored 2.5 give 0.25.
        super(x, y, width, 36, class_2561.method_43473(), (DalvaVel.config().number(setting.id()) - setting.min()) / (setting.max() - setting.min()));
        // The label is filled in here, after option is assigned, because the message update skips
        // all work while option is still null.
        option = setting; method_25346(); method_47400(UiHints.tip(class_2561.method_43470(setting.description() + " Left/right adjusts; use the edit button for exact input.")));
    }
    @Override protected void method_25346() { if (option != null) method_25355(class_2561.method_43470(option.name() + ": " + String.format(Locale.ROOT, "%.2f", DalvaVel.config().number(option.id())))); }
    @Override protected void method_25344() {
        if (option != null) {
            // The slider fraction is mapped back onto min..max and rounded to hundredths, e.g. min
            // 0, max 10 and a position of 0.3337 give 3.337, stored as 3.34.
            DalvaVel.editOption(option.id(), Math.round((option.min() + this.field_22753 * (option.max() - option.min())) * 100.0) / 100.0);
            DalvaVel.changed();
            method_25346();
        }
    }
    @Override public void method_48579(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        Theme t = DalvaVel.theme(); int x = method_46426(), y = method_46427(), w = method_25368();
        UiPaint.card(context, x, y, w, 36, t.raised(), method_25370() ? t.accent() : t.border());
        class_327 font = class_310.method_1551().field_1772; String value = String.format(Locale.ROOT, "%.2f", DalvaVel.config().number(option.id()));
        int valueWidth = UiTypeface.width(font, value);
        UiTypeface.label(context, font, UiTypeface.cut(font, option.name(), w - valueWidth - 26), x + 10, y + 6, t.text());
        UiTypeface.label(context, font, value, x + w - valueWidth - 10, y + 6, t.muted());
        // The fill width is the fraction of the track, which starts 10 px in and is w - 20 wide.
        // The 7 px knob starts 3 px left of the fill end, so it sits over that point.
        UiPaint.round(context, x + 10, y + 25, w - 20, 3, t.border()); int fill = (int) (field_22753 * (w - 20));
        UiPaint.round(context, x + 10, y + 25, fill, 3, t.accent()); UiPaint.round(context, x + 7 + fill, y + 23, 7, 7, t.text());
    }
}
