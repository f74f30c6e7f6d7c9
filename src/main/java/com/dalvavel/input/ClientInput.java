/*
 * Registers the mod's key bindings under one category and, once per tick, turns their presses into
 * actions: flipping config flags, opening screens, driving the stopwatch, and setting zoomActive,
 * which CameraMixin reads. When field_1755 is set, there is no player, or method_1569 is false,
 * queued presses are drained so they cannot fire later. After input, two option values are forced
 * to true while toggle_sprint or toggle_sneak is on, with the earlier value kept in oldSprint or
 * oldSneak; restore writes those back.
 */
package com.dalvavel.input;

import com.dalvavel.DalvaVel;
import com.dalvavel.config.ClientConfig;
import com.dalvavel.ui.clickgui.ClickGuiScreen;
import com.dalvavel.ui.hudeditor.HudEditorScreen;
import com.dalvavel.ui.utilities.UtilitiesScreen;
import com.dalvavel.ui.utilities.WaypointsScreen;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;

import org.lwjgl.glfw.GLFW;

public final class ClientInput {
    private static final class_304.class_11900 CATEGORY =
            class_304.class_11900.method_74698(class_2960.method_60655("dalvavel", "controls"));

    /**
     * Runs once per field when an instance is built; the translation key is "key.dalvavel." plus
     * id.
     */
    private static class_304 key(String id, int key) {
        return KeyBindingHelper.registerKeyBinding(new class_304("key.dalvavel." + id, key, CATEGORY));
    }
    /**
     * GLFW_KEY_UNKNOWN leaves a binding unbound by default; of these ten, only gui (right shift)
     * and zoom (C) have a default key.
     */
    public final class_304 crosshair = key("crosshair", GLFW.GLFW_KEY_UNKNOWN);
    public final class_304 gui = key("gui", GLFW.GLFW_KEY_RIGHT_SHIFT);
    public final class_304 hud = key("hud", GLFW.GLFW_KEY_UNKNOWN);
    public final class_304 zoom = key("zoom", GLFW.GLFW_KEY_C);
    public final class_304 sprint = key("sprint", GLFW.GLFW_KEY_UNKNOWN);
    public final class_304 sneak = key("sneak", GLFW.GLFW_KEY_UNKNOWN);
    public final class_304 tools = key("tools", GLFW.GLFW_KEY_UNKNOWN);
    public final class_304 waypoints = key("waypoints", GLFW.GLFW_KEY_UNKNOWN);
    public final class_304 stopwatch = key("stopwatch", GLFW.GLFW_KEY_UNKNOWN);
    public final class_304 stopwatchReset = key("stopwatch_reset", GLFW.GLFW_KEY_UNKNOWN);
    public boolean zoomActive;
    /**
     * Null means no override is in effect; a non-null value is the option value saved just before
     * the toggle took over.
     */
    private Boolean oldSprint, oldSneak;
    private boolean zoomToggle;

    /**
     * Calls method_1436 until it returns false, discarding every queued press.
     */
    private static void drain(class_304 k) {
        while (k.method_1436()) {
        }
    }

    public void tick(class_310 client) {
        ClientConfig c = DalvaVel.config();
        if (client.field_1755 == null && client.field_1724 != null && client.method_1569()) {
            // A single if handles at most one press per tick here; the stopwatch and zoom lines
            // use while loops so every press in the tick is counted.
            if (crosshair.method_1436()) {
                c.set("crosshair", !c.enabled("crosshair"));
                DalvaVel.changed();
            }
            if (gui.method_1436()) {
                // Opening a screen clears zoom and returns, so the override code below is skipped
                // for this tick.
                client.method_1507(new ClickGuiScreen(null));
                zoomActive = false;
                zoomToggle = false;
                return;
            }
            if (hud.method_1436()) {
                client.method_1507(new HudEditorScreen(null));
                zoomActive = false;
                zoomToggle = false;
                return;
            }
            if (tools.method_1436()) {
                client.method_1507(new UtilitiesScreen(null));
                return;
            }
            if (waypoints.method_1436()) {
                client.method_1507(new WaypointsScreen(null));
                return;
            }
            while (stopwatch.method_1436()) if (c.enabled("stopwatch")) DalvaVel.telemetry().stopwatch.toggle();
            while (stopwatchReset.method_1436()) if (c.enabled("stopwatch")) DalvaVel.telemetry().stopwatch.reset();
            if (sprint.method_1436()) {
                c.set("toggle_sprint", !c.enabled("toggle_sprint"));
                DalvaVel.changed();
            }
            if (sneak.method_1436()) {
                c.set("toggle_sneak", !c.enabled("toggle_sneak"));
                DalvaVel.changed();
            }
            while (zoom.method_1436()) if (c.enabled("zoom") && c.text("zoom_mode").equals("Toggle")) zoomToggle = !zoomToggle;
            zoomActive = c.enabled("zoom") && (c.text("zoom_mode").equals("Hold") ? zoom.method_1434() : zoomToggle);
            // Clearing the toggle when zoom is off keeps re-enabling it from starting zoomed.
            if (!c.enabled("zoom")) zoomToggle = false;
        } else {
            drain(crosshair);
            drain(gui);
            drain(hud);
            drain(zoom);
            drain(sprint);
            drain(sneak);
            drain(tools);
            drain(waypoints);
            drain(stopwatch);
            drain(stopwatchReset);
            zoomActive = false;
            zoomToggle = false;
        }

        // On the first tick with the toggle on, the option's current value is saved, then forced
        // to true every tick. When the toggle is turned off, the saved value is written back,
        // cleared, and method_23481(false) is called on field_1867.
        if (c.enabled("toggle_sprint")) {
            if (oldSprint == null) oldSprint = client.field_1690.method_42450().method_41753();
            client.field_1690.method_42450().method_41748(true);
        } else if (oldSprint != null) {
            client.field_1690.method_42450().method_41748(oldSprint);
            oldSprint = null;
            client.field_1690.field_1867.method_23481(false);
        }
        if (c.enabled("toggle_sneak")) {
            if (oldSneak == null) oldSneak = client.field_1690.method_42449().method_41753();
            client.field_1690.method_42449().method_41748(true);
        } else if (oldSneak != null) {
            client.field_1690.method_42449().method_41748(oldSneak);
            oldSneak = null;
            client.field_1690.field_1832.method_23481(false);
        }
    }

    /**
     * Puts both saved values back but, unlike tick, does not call method_23481; zoom state is
     * cleared too.
     */
    public void restore(class_310 client) {
        if (oldSprint != null) client.field_1690.method_42450().method_41748(oldSprint);
        if (oldSneak != null) client.field_1690.method_42449().method_41748(oldSneak);
        oldSprint = null;
        oldSneak = null;
        zoomActive = false;
        zoomToggle = false;
    }
}
