/*
 * Renders the upper, clickable part of a module tile, whose press runs the action the screen gives
 * it. It draws the shared card background, an icon on a tinted backdrop, a gear glyph and the
 * module name cut to fit. The background reaches 24 px below the widget's own height, over the
 * toggle strip that the screen places directly beneath. Its message reads "<name> settings" and
 * its tooltip adds the description.
 */
package com.dalvavel.ui.clickgui;

import com.dalvavel.DalvaVel;
import com.dalvavel.modules.Module;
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

public final class ModuleCard extends class_4185 {
    private final Module module;

    public ModuleCard(int x, int y, int w, int h, Module targetModule, Runnable action) {
        super(x, y, w, h, class_2561.method_43470(targetModule.name() + " settings"),
                button -> action.run(), field_40754);
        this.module = targetModule;
        method_47400(UiHints.tip(class_2561.method_43470(targetModule.name() + " — " + targetModule.description()
                + " Click to configure.")));
    }

    @Override
    protected void method_75752(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        Theme theme = DalvaVel.theme();
        boolean on = DalvaVel.enabled(module.id());
        boolean hot = method_49606() || method_25370();
        int x = method_46426();
        int y = method_46427();
        int w = method_25368();
        int accent = DalvaVel.config().accent(module.id(), theme.accent());
        // The extra 24 px covers the ModuleToggle strip so both read as one tile. The border uses
        // the module's accent when focused, a 35% accent mix when hovered, and the theme border
        // otherwise.
        UiPaint.card(context, x, y, w, method_25364() + 24, hot ? Theme.mix(theme.raised(), theme.text(), 0.02f) : theme.raised(),
                method_25370() ? accent : hot ? Theme.mix(theme.border(), accent, 0.35f) : theme.border());
        // The icon backdrop is tinted more strongly (16% vs 6%) when the module is enabled.
        UiPaint.round(context, x + 9, y + 7, 24, 24, Theme.mix(theme.raised(), accent, on ? 0.16f : 0.06f));
        // The icon is drawn at 75% scale in its own matrix, and the pop keeps that scale off the
        // later text and gear.
        context.method_51448().pushMatrix();
        context.method_51448().translate(x + 12.0f, y + 10.0f);
        context.method_51448().scale(0.75f, 0.75f);
        UiPaint.icon(context, module.id(), module.category(), 0, 0, theme.text());
        context.method_51448().popMatrix();
        UiPaint.glyph(context, "gear", x + w - 20, y + 10, 11, theme.muted());
        class_327 font = class_310.method_1551().field_1772;
        // The name may use the card width minus 18 px, which leaves the 9 px left inset on both
        // sides.
        UiTypeface.label(context, font, UiTypeface.cut(font, module.name(), w - 18), x + 9, y + 34, theme.text());
    }

    @Override
    public void method_25354(class_1144 soundManager) {
        DalvaVel.click();
    }
}
