package com.dalvavel.ui.settings;

import com.dalvavel.DalvaVel;
import com.dalvavel.config.ClientConfig;
import com.dalvavel.modules.Module;
import com.dalvavel.render.IconHud;
import com.dalvavel.ui.BloodButton;
import com.dalvavel.ui.BloodScreen;
import com.dalvavel.ui.clickgui.ClickGuiScreen;
import com.dalvavel.ui.hudeditor.HudEditorScreen;

import java.util.List;

import net.minecraft.class_332;
import net.minecraft.class_437;

/** One module: on/off, HUD style and its own preferences. */
public final class ModuleCustomizationScreen extends BloodScreen {
    /**
     * Cycle order for the accent button. Null, meaning the theme colour, comes before the first
     * entry and after the last.
     */
    private static final List<String> ACCENTS = List.of("#DE435D", "#4FA3FF", "#7AD6A4", "#FFC36B", "#B38CFF", "#F2EFF0");
    private final Module module;
    public ModuleCustomizationScreen(class_437 parent, Module module) { super(module.name(), parent); this.module = module; }
    @Override protected void method_25426() {
        ClientConfig c = DalvaVel.config(); String id = module.id(); boolean on = c.enabled(id);
        int w = Math.min(420, field_22789 - 48), x = (field_22789 - w) / 2, y = 62, half = (w - 6) / 2;
        button(x, y, w, 26, on ? "Enabled" : "Disabled", () -> { c.set(id, !c.enabled(id)); DalvaVel.changed(); method_41843(); }, on).icon("power"); y += 32;
        // accent is read once when the buttons are built, so the cycle steps from the value shown
        // on the label.
        ClientConfig.Style style = c.style(id); String accent = style.accent; boolean icons = IconHud.handles(id);
        // The Icons button appears only for modules IconHud handles. Otherwise Accent takes the
        // full width.
        if (icons) button(x, y, half, 23, "Icons: " + (style.icons ? "On" : "Off"), () -> { style.icons = !style.icons; DalvaVel.changed(); method_41843(); }, false);
        // null goes to index 0, each accent goes to the next, and the last goes to null. An accent
        // not in the list gives indexOf -1, so n is 0 and the cycle restarts at the first.
        button(icons ? x + half + 6 : x, y, icons ? half : w, 23, "Accent: " + (accent == null ? "Theme" : accent), () -> { int n = accent == null ? 0 : ACCENTS.indexOf(accent) + 1; style.accent = n < ACCENTS.size() ? ACCENTS.get(n) : null; DalvaVel.changed(); method_41843(); }, false).icon("palette"); y += 28;
        button(x, y, module.hud() ? half : w, 23, "Preferences", () -> field_22787.method_1507(new SettingsListScreen(this, module.category(), id)), false).icon("sliders");
        // y advances whether or not the HUD button exists, since it shares the Preferences row.
        if (module.hud()) button(x + half + 6, y, half, 23, "Place in HUD editor", () -> field_22787.method_1507(new HudEditorScreen(this, id)), false).icon("layout"); y += 28;
        button(x, y, w, 23, "More " + module.category() + " modules", () -> field_22787.method_1507(new ClickGuiScreen(this, module.category())), false).icon("grid");
        button(x, field_22790 - 35, w, 23, "Back", this::method_25419, false).kind(BloodButton.Kind.NAV).icon("back");
    }
    @Override public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) { method_25420(context, mouseX, mouseY, deltaTicks); header(context, module.category() + " · " + module.description()); super.method_25394(context, mouseX, mouseY, deltaTicks); }
}
