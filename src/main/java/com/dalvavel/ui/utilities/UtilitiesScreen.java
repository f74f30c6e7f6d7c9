/*
 * Builds a menu of buttons that open other screens and drive the telemetry stopwatch, laid out in
 * a centered column at most 360 pixels wide. The start button is kept in a field so update() can
 * relabel it from the stopwatch's running state. update() runs after each toggle, on every
 * method_25393 call and once at the end of layout.
 */
package com.dalvavel.ui.utilities;

import com.dalvavel.DalvaVel;
import com.dalvavel.telemetry.ElapsedTimer;
import com.dalvavel.ui.BloodScreen;
import com.dalvavel.ui.settings.PresenceScreen;
import com.dalvavel.ui.settings.ProfilesScreen;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_458;

public final class UtilitiesScreen extends BloodScreen {
    private class_4185 start;

    public UtilitiesScreen(class_437 parent) {
        super("Tools & profiles", parent);
    }

    @Override
    protected void method_25426() {
        // Width caps at 360 and otherwise leaves 24 pixels on each side; a field_22789 of 300
        // gives w 252 and x 24.
        int w = Math.min(360, this.field_22789 - 48);
        int x = (this.field_22789 - w) / 2;
        int y = 61;
        button(x, y, w, 22, "Waypoints", () -> field_22787.method_1507(new WaypointsScreen(this)), true);
        y += 27;
        // Paired buttons are (w - 6) / 2 wide and the second starts at x + (w + 6) / 2, leaving a
        // 6-pixel gap; for w 252 each is 123 wide and the second starts at x + 129.
        start = button(x, y, (w - 6) / 2, 22, "Start stopwatch", () -> {
            // Pressing start first switches the stopwatch setting on if it was off.
            // DalvaVel.changed() runs only when that setting actually changes.
            if (!DalvaVel.config().enabled("stopwatch")) {
                DalvaVel.config().set("stopwatch", true);
                DalvaVel.changed();
            }
            DalvaVel.telemetry().stopwatch.toggle();
            update();
        }, false);
        button(x + (w + 6) / 2, y, (w - 6) / 2, 22, "Reset timer", () -> DalvaVel.telemetry().stopwatch.reset(), false);
        y += 27;
        button(x, y, (w - 6) / 2, 22, "Profiles", () -> field_22787.method_1507(new ProfilesScreen(this)), false);
        button(x + (w + 6) / 2, y, (w - 6) / 2, 22, "Keybindings", () -> field_22787.method_1507(new class_458(this, field_22787.field_1690)), false);
        y += 27;
        button(x, y, w, 22, "Presence & privacy", () -> field_22787.method_1507(new PresenceScreen(this)), false);
        y += 27;
        button(x, y, w, 22, "Back", this::method_25419, false);
        // update() reads start, so it can only run after that button is created.
        update();
    }

    private void update() {
        start.method_25355(class_2561.method_43470(DalvaVel.telemetry().stopwatch.running()
                ? "Pause stopwatch" : "Start stopwatch"));
    }

    @Override
    public void method_25393() {
        update();
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        method_25420(context, mouseX, mouseY, deltaTicks);
        header(context, "Stopwatch / " + ElapsedTimer.format(DalvaVel.telemetry().stopwatch.millis())
                + " / keybindings are unassigned by default");
        super.method_25394(context, mouseX, mouseY, deltaTicks);
    }
}
