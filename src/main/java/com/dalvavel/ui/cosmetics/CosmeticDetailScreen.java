/*
 * Try-on view for a single design: the avatar wears the design, with toggles for an example-scene
 * background and a back view, and one button that unequips, equips, or opens the password screen
 * for exclusives. Each toggle and each equip action changes a field or the config and then
 * rebuilds the widgets, because the button labels and the captured selected flag are only read
 * while widgets are built. The saved outfit changes only through that last button.
 */
package com.dalvavel.ui.cosmetics;

import com.dalvavel.DalvaVel;
import com.dalvavel.config.ClientConfig;
import com.dalvavel.cosmetics.CosmeticCatalog;
import com.dalvavel.cosmetics.ExclusiveAccess;
import com.dalvavel.ui.BloodButton;
import com.dalvavel.ui.BloodScreen;
import com.dalvavel.ui.Scene;
import com.dalvavel.ui.UiPaint;
import com.dalvavel.ui.UiTypeface;

import net.minecraft.class_332;
import net.minecraft.class_437;

public final class CosmeticDetailScreen extends BloodScreen {
    private final CosmeticCatalog.Design design;
    private boolean scene;
    private boolean back;

    public CosmeticDetailScreen(class_437 parent, CosmeticCatalog.Design design) {
        super(design.name(), parent);
        this.design = design;
        // Capes and the blood_mage_staff design open turned to the back view; every other design
        // opens facing front.
        this.back = design.slot() == CosmeticCatalog.Slot.CAPE || design.id().equals("blood_mage_staff");
    }

    @Override
    protected void method_25426() {
        button(field_22789 - 43, 16, 26, 26, "Back", this::method_25419, false).kind(BloodButton.Kind.ICON).icon("back");
        button(20, field_22790 - 38, 90, 24, scene ? "Studio view" : "Example scene", () -> { scene = !scene; method_41843(); }, scene);
        button(116, field_22790 - 38, 68, 24, back ? "Front" : "Back view", () -> { back = !back; method_41843(); }, back);
        boolean exclusive = CosmeticCatalog.requiresPassword(design);
        // Selected is read once per widget build and captured by the button's lambda, so each
        // equip or unequip path rebuilds to refresh both the label and the flag.
        boolean selected = DalvaVel.config().text(CosmeticCatalog.option(design.slot())).equals(design.name());
        button(field_22789 - 125, field_22790 - 38, 105, 24, selected ? "Unequip" : exclusive ? "Password & Equip" : "Equip", () -> {
            ClientConfig c = DalvaVel.config();
            if (selected) {
                // Unequipping stores the literal "None" in the slot's option rather than clearing
                // it.
                c.set(CosmeticCatalog.option(design.slot()), "None");
                DalvaVel.changed();
                method_41843();
            } else if (exclusive) {
                // Exclusive designs write nothing to the config here; ExclusivePasswordScreen
                // saves the choice after a correct password and then returns to this screen.
                field_22787.method_1507(new ExclusivePasswordScreen(this, design));
            } else {
                c.set(CosmeticCatalog.option(design.slot()), design.name());
                // Equipping also switches global visibility on, so the choice shows at once even
                // if cosmetics were hidden.
                c.set("cosmetics_enabled", true);
                DalvaVel.changed();
                method_41843();
            }
        }, selected);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        // The example scene replaces the normal background, and the raised card is drawn only in
        // studio view.
        if (scene) Scene.draw(context, field_22789, field_22790, mouseX, mouseY, false);
        else method_25420(context, mouseX, mouseY, deltaTicks);
        header(context, CosmeticCatalog.requiresPassword(design)
                ? ExclusiveAccess.label(CosmeticCatalog.tier(design)) + " exclusive · press Password & Equip and enter the code"
                : "Try it on first · your saved outfit changes only when you equip");
        if (!scene) UiPaint.card(context, 20, 60, field_22789 - 40, field_22790 - 126, DalvaVel.theme().raised(), DalvaVel.theme().border());
        // The avatar draws last among the panels, inset from the card, in the back or front view
        // chosen by the toggle.
        MenuAvatar.draw(context, 28, 62, field_22789 - 28, field_22790 - 70, mouseX, mouseY, design, back);
        UiTypeface.centered(context, field_22793, UiTypeface.cut(field_22793, design.description(), field_22789 - 44), field_22789 / 2, field_22790 - 59, DalvaVel.theme().muted());
        super.method_25394(context, mouseX, mouseY, deltaTicks);
    }
}
