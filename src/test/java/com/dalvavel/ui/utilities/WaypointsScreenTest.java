/*
 * Adds a waypoint in world Alpha and edits it. It then checks that the HUD list shows the waypoint
 * only in Alpha, hides it when it is toggled off, and removes it on delete. set clears a field
 * with 16 Backspaces before typing, and hud ticks the host 4 times before reading the frame so the
 * HUD text is current.
 */
package com.dalvavel.ui.utilities;

import com.dalvavel.DalvaVel;
import com.dalvavel.config.Waypoint;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_11908;
import org.lwjgl.glfw.GLFW;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.ExampleHost;

import static org.junit.jupiter.api.Assertions.*;

class WaypointsScreenTest {
    private static void set(ExampleHost host, String field, String text) {
        host.handle("click " + field);
        for (int i = 0; i < 16; i++) host.client.field_1755.method_25404(new class_11908(GLFW.GLFW_KEY_BACKSPACE, 0, 0));
        host.handle("type " + text);
    }

    private static List<String> hud(ExampleHost host) {
        host.handle("tick 4");
        return host.handle("frame");
    }

    @Test void addEditHideDeleteScopedToTheWorld(@TempDir Path dir) throws Exception {
        ExampleHost host = new ExampleHost(dir);
        host.handle("play Alpha");
        host.handle("move 100 64 -20");
        host.handle("key key.dalvavel.waypoints");
        assertInstanceOf(WaypointsScreen.class, host.client.field_1755);
        // Save marker with untouched fields adds a marker named Marker 1 at the player's position
        // and turns waypoints on.
        host.handle("click Save marker");
        assertTrue(host.handle("frame").contains("Marker 1 / 100, 64, -20"));
        assertTrue(DalvaVel.enabled("waypoints"));

        host.handle("click Marker 1 / 100, 64, -20");
        set(host, "Marker name", "Home");
        set(host, "#RRGGBB", "green");
        host.handle("click Save marker");
        // green is not in #RRGGBB form, so the whole save is refused with a single message.
        assertTrue(host.handle("frame").contains("Use a name, #RRGGBB color and valid finite world coordinates."));
        set(host, "#RRGGBB", "#00FF00");
        set(host, "X", "110");
        host.handle("click Save marker");
        Waypoint home = DalvaVel.config().waypoints.getFirst();
        assertEquals(List.of("Home", "#00FF00", 110.0), List.of(home.name, home.color, home.x));
        // Editing replaces the marker rather than adding a second one.
        assertEquals(1, DalvaVel.config().waypoints.size());
        host.handle("click Back");
        // With the player at x 100 and the marker at x 110, the HUD shows 10m.
        assertTrue(hud(host).contains("Home  10m  L 90°"));

        host.handle("play Beta");
        host.handle("key key.dalvavel.waypoints");
        assertFalse(host.handle("frame").contains("Home / 110, 64, -20"));
        host.handle("click Back");
        assertTrue(hud(host).contains("No markers in this dimension"));

        host.handle("play Alpha");
        host.handle("key key.dalvavel.waypoints");
        // ON hides the marker, so Alpha's HUD shows the same empty message as Beta's.
        host.handle("click ON");
        host.handle("click Back");
        assertTrue(hud(host).contains("No markers in this dimension"));
        host.handle("key key.dalvavel.waypoints");
        host.handle("click Del");
        host.handle("click Yes");
        assertTrue(DalvaVel.config().waypoints.isEmpty());
        assertFalse(host.handle("frame").contains("Home / 110, 64, -20"));
    }
}
