/*
 * Offers one button per built-in preset and a filename field for exporting, importing and cycling
 * saved profiles. Presets are applied with DalvaVel.apply. Export and import go through
 * DalvaVel.store() using the field's current text. Results and exception messages are written to
 * message, which the header shows on each render.
 */
package com.dalvavel.ui.settings;

import com.dalvavel.DalvaVel;
import com.dalvavel.config.ClientConfig;
import com.dalvavel.config.ConfigStore;
import com.dalvavel.ui.BloodEditBox;
import com.dalvavel.ui.BloodScreen;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;

/** Applies built-in presets and exports/imports named configuration profiles. */
public final class ProfilesScreen extends BloodScreen {
    /**
     * text mirrors the filename field, so the typed name survives the screen being built again.
     */
    private class_342 name; private String message = "Import/export: config/dalvavel/profiles/*.json", text = "My profile";
    private final List<String> builtins = List.of("Crystal PvP", "UHC", "SMP", "Minimal HUD", "Information HUD", "Custom");
    public ProfilesScreen(class_437 parent) { super("Profiles", parent); }
    @Override protected void method_25426() {
        int w = Math.min(400, field_22789 - 48), x = (field_22789 - w) / 2, y = 61, cw = (w - 6) / 2;
        for (int i = 0; i < builtins.size(); i++) {
            String preset = builtins.get(i);
            // Presets sit in a two-column grid: i % 2 picks the column and i / 2 the row. Six
            // presets make three rows of 27 px, which is the 81 px added below. Each lambda
            // captures its own preset.
            button(x + (i % 2) * (cw + 6), y + (i / 2) * 27, cw, 23, preset, () -> { DalvaVel.apply(ConfigStore.preset(preset)); message = "Applied " + preset + ". Existing saved profiles are unchanged."; }, false);
        }
        // The filename is limited to 48 characters. Every edit is copied into text.
        y += 81; name = method_37063(new BloodEditBox(field_22793, x, y, w, 23, class_2561.method_43470("Profile filename"))); name.method_1880(48); name.method_1852(text); name.method_1863(s -> text = s); y += 27;
        button(x, y, cw, 23, "Export profile", () -> { try { DalvaVel.store().exportProfile(name.method_1882(), DalvaVel.config(), false); message = "Exported " + name.method_1882() + ".json"; } catch (Exception e) { message = e.getMessage(); } }, true);
        // The imported config's profile field is set to the typed name before it is applied. Any
        // exception is reported with an "Import rejected" prefix.
        button(x + cw + 6, y, cw, 23, "Import & apply", () -> { try { ClientConfig config = DalvaVel.store().importProfile(name.method_1882()); config.profile = name.method_1882(); DalvaVel.apply(config); message = "Imported and applied " + name.method_1882(); } catch (Exception e) { message = "Import rejected: " + e.getMessage(); } }, false); y += 27;
        // indexOf returns -1 for a name not in the list, so cycling starts at the first saved
        // profile. With [a, b, c], "b" becomes c and "c" wraps to a.
        button(x, y, cw, 23, "Cycle saved names", () -> { try { List<String> profiles = DalvaVel.store().profiles(); if (profiles.isEmpty()) message = "No exported profiles. Export first or copy a JSON into the profiles directory."; else name.method_1852(profiles.get((profiles.indexOf(name.method_1882()) + 1) % profiles.size())); } catch (Exception e) { message = e.getMessage(); } }, false);
        button(x + cw + 6, y, cw, 23, "Back", this::method_25419, false);
    }
    @Override public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) { method_25420(context, mouseX, mouseY, deltaTicks); header(context, message); super.method_25394(context, mouseX, mouseY, deltaTicks); }
}
