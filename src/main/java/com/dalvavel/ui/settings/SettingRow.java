/*
 * A 36 px button row for a boolean or choice Option, painted as a card. It shows the name, the
 * description and either a toggle or the current text value. The click action is supplied by the
 * caller. The row only reads the config when drawing, so it reflects any change the action made.
 */
package com.dalvavel.ui.settings;

import com.dalvavel.DalvaVel;
import com.dalvavel.config.Option;
import com.dalvavel.theme.Theme;
import com.dalvavel.ui.UiHints;
import com.dalvavel.ui.UiPaint;
import com.dalvavel.ui.UiTypeface;

import net.minecraft.class_1144;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4185;

public final class SettingRow extends class_4185 {
    private final Option setting;
    public SettingRow(int x, int y, int width, Option option, Runnable action) {
        // The message uses enabled() for Boolean defaults and text() for all others. It is not
        // what gets painted, because the render below draws its own labels.
        super(x, y, width, 36, class_2561.method_43470(option.name() + ": " + (option.defaultValue() instanceof Boolean ? DalvaVel.config().enabled(option.id()) : DalvaVel.config().text(option.id()))), button -> action.run(), field_40754);
        setting = option; method_47400(UiHints.tip(class_2561.method_43470(option.description())));
    }
    @Override protected void method_75752(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        Theme t = DalvaVel.theme(); int x = method_46426(), y = method_46427(), w = method_25368(); class_327 font = class_310.method_1551().field_1772;
        // The border uses the accent colour when focused, the muted colour when hovered, and the
        // plain border colour otherwise.
        UiPaint.card(context, x, y, w, 36, t.raised(), method_25370() ? t.accent() : (method_49606() ? t.muted() : t.border()));
        // A toggle reserves 34 px. A text value reserves a third of the width, capped at 96 px,
        // e.g. w = 240 gives 80 and w = 360 gives 96.
        boolean bool = setting.defaultValue() instanceof Boolean; int valueWidth = bool ? 34 : Math.min(96, w / 3);
        UiTypeface.label(context, font, UiTypeface.cut(font, setting.name(), w - valueWidth - 24), x + 10, y + 6, t.text());
        UiTypeface.label(context, font, UiTypeface.cut(font, setting.description(), w - 20), x + 10, y + 22, t.muted());
        // Text values are cut to the reserved width and right-aligned 10 px from the edge.
        if (bool) UiPaint.toggle(context, x + w - 36, y + 4, DalvaVel.config().enabled(setting.id()), t.accent());
        else { String value = UiTypeface.cut(font, DalvaVel.config().text(setting.id()), valueWidth); UiTypeface.label(context, font, value, x + w - 10 - UiTypeface.width(font, value), y + 6, t.accent()); }
    }
    /**
     * The default button sound is replaced by DalvaVel.click().
     */
    @Override public void method_25354(class_1144 soundManager) { DalvaVel.click(); }
}
