/*
 * The top-level settings menu. It is a stack of buttons that open the preference list, the HUD
 * editor, the tools screen and Minecraft's own options and keybinding screens, plus a button that
 * toggles the interface style. When a group is given, it skips its own menu and opens the list for
 * that group straight away.
 */
package com.dalvavel.ui.settings;

import com.dalvavel.DalvaVel;
import com.dalvavel.ui.BloodButton;
import com.dalvavel.ui.BloodScreen;
import com.dalvavel.ui.UiMode;
import com.dalvavel.ui.hudeditor.HudEditorScreen;
import com.dalvavel.ui.utilities.UtilitiesScreen;

import net.minecraft.class_332;
import net.minecraft.class_429;
import net.minecraft.class_437;
import net.minecraft.class_458;

public final class SettingsScreen extends BloodScreen {
    private final String initialGroup;
    public SettingsScreen(class_437 parent, String group) { super("Make it yours", parent); initialGroup = group; }
    @Override protected void method_25426() {
        // The list gets this screen's parent, so its Back button returns past this menu.
        if (initialGroup != null) { field_22787.method_1507(new SettingsListScreen(parent, initialGroup)); return; }
        // Rows are 24 px tall below 280 px window height and 32 px otherwise. The six rows are
        // centred, shifted 20 px down, and never start above 62, e.g. height 400 with h 32 gives
        // (400 - 234) / 2 + 20 = 103.
        int w = Math.min(420, field_22789 - 48), x = (field_22789 - w) / 2, h = field_22790 < 280 ? 24 : 32, y = Math.max(62, (field_22790 - (6 * (h + 7))) / 2 + 20), half = (w - 8) / 2;
        // The label shows the current interface_style text. UiMode.toggle receives this screen.
        button(x, y, w, h, "Interface: " + DalvaVel.config().text("interface_style"), () -> UiMode.toggle(this), false).icon("layout"); y += h + 7;
        button(x, y, w, h, "Client preferences", () -> field_22787.method_1507(new SettingsListScreen(this, null)), true).icon("sliders"); y += h + 7;
        button(x, y, half, h, "Appearance", () -> field_22787.method_1507(new SettingsListScreen(this, "Appearance")), false).icon("palette");
        button(x + half + 8, y, half, h, "Accessibility", () -> field_22787.method_1507(new SettingsListScreen(this, "Accessibility")), false).icon("eye"); y += h + 7;
        button(x, y, half, h, "HUD editor", () -> field_22787.method_1507(new HudEditorScreen(this)), false).icon("layout");
        button(x + half + 8, y, half, h, "Tools & profiles", () -> field_22787.method_1507(new UtilitiesScreen(this)), false).icon("folder"); y += h + 7;
        // Both vanilla screens are given this screen as parent and the game's options object.
        button(x, y, half, h, "Minecraft options", () -> field_22787.method_1507(new class_429(this, field_22787.field_1690)), false);
        button(x + half + 8, y, half, h, "Keybindings", () -> field_22787.method_1507(new class_458(this, field_22787.field_1690)), false); y += h + 7;
        button(x, y, w, h, "Back", this::method_25419, false).kind(BloodButton.Kind.NAV).icon("back");
    }
    @Override public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) { method_25420(context, mouseX, mouseY, deltaTicks); header(context, "Your client, quietly personal. Minecraft options remain native."); super.method_25394(context, mouseX, mouseY, deltaTicks); }
}
