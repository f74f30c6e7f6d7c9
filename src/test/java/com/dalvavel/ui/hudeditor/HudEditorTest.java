/*
 * Exercises HudEditorScreen on the ping module: a drag with snapping on and then off, arrow-key
 * nudges, the style buttons, Reset pos and Reset all. Drags call the screen's mouse methods
 * directly with coordinates taken from HudRenderer, while buttons go through ExampleHost clicks.
 * Both read and change the same ClientConfig.Layout object, which the test keeps as ping.
 */
package com.dalvavel.ui.hudeditor;

import com.dalvavel.DalvaVel;
import com.dalvavel.config.ClientConfig;
import com.dalvavel.render.HudRenderer;

import java.nio.file.Path;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_11910;
import org.lwjgl.glfw.GLFW;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.ExampleHost;

import static org.junit.jupiter.api.Assertions.*;

class HudEditorTest {
    /**
     * Canvas width and height passed to HudRenderer by the helpers; H works out to 156.
     */
    private static final int W = 480, H = 270 - 114;

    // The module's left edge on the editor canvas, from its stored layout.
    private static double left(String id) {
        HudRenderer hud = DalvaVel.hud();
        // Layout x is treated as a fraction of the free width: the canvas minus a 2 px margin on
        // each side and the module's scaled width. For example, x = 0.5 with width 40 and scale 1
        // gives 2 + 0.5 * 436 = 220.
        return 2 + DalvaVel.config().hud.get(id).x * (W - 4 - hud.width(id, true) * hud.scale(id, W, H, true));
    }

    // Presses the mouse on the module (3 px inside its corner) and drags it dx right.
    private static void drag(HudEditorScreen editor, String id, int dx) {
        // y is shifted 80 px from canvas to screen coordinates. The drag is split into two moves
        // of dx/2, each also going 10 px down.
        int x = DalvaVel.hud().x(id, W, H, true) + 3, y = 80 + DalvaVel.hud().y(id, W, H, true) + 3;
        editor.method_25402(new class_11909(x, y, new class_11910(0, 0)), false);
        editor.method_25403(new class_11909(x + dx / 2.0, y + 10, new class_11910(0, 0)), dx / 2.0, 10);
        editor.method_25403(new class_11909(x + dx, y + 20, new class_11910(0, 0)), dx / 2.0, 10);
        editor.method_25406(new class_11909(x + dx, y + 20, new class_11910(0, 0)));
    }

    @Test void moduleSelectedDraggedNudgedStyledSnappedAndReset(@TempDir Path dir) throws Exception {
        ExampleHost host = new ExampleHost(dir);
        host.handle("click HUD editor");
        HudEditorScreen editor = assertInstanceOf(HudEditorScreen.class, host.client.field_1755);
        ClientConfig.Layout ping = DalvaVel.config().hud.get("ping");
        // dx is chosen so that x + dx - 3 equals x + 200 - floorMod(x + 200, 8), a multiple of 8
        // that fits the snap grid. For example, x = 10 gives floorMod(210, 8) = 2, dx = 201 and an
        // expected left edge of 208.
        int x = DalvaVel.hud().x("ping", W, H, true), dx = 203 - Math.floorMod(x + 200, 8);
        drag(editor, "ping", dx);
        assertEquals("ping", editor.selectedId());
        assertEquals(x + dx - 3, left("ping"), 1e-6);
        assertTrue(ping.y > .1);
        // Each arrow key is expected to move the layout by 0.005 on its axis.
        double nx = ping.x + .005, ny = ping.y + .005;
        editor.method_25404(new class_11908(GLFW.GLFW_KEY_RIGHT, 0, 0));
        editor.method_25404(new class_11908(GLFW.GLFW_KEY_DOWN, 0, 0));
        assertEquals(nx, ping.x, 1e-9);
        assertEquals(ny, ping.y, 1e-9);
        host.handle("click Scale +");
        host.handle("click Scale -");
        host.handle("click Scale -");
        host.handle("click Opacity");
        host.handle("click Backdrop");
        // Assuming the scale starts at 1, one step up and two steps down reach 0.9, a net step of
        // 0.1. One Opacity click gives 0.85, and Backdrop turns the background off.
        assertEquals(.9, ping.scale, 1e-9);
        assertEquals(.85, ping.opacity, 1e-9);
        assertFalse(ping.background);
        host.handle("click Snap grid");
        assertFalse(DalvaVel.enabled("snap_grid"));
        x = DalvaVel.hud().x("ping", W, H, true);
        // With snapping off, the module follows the mouse exactly, so a drag of -21 px moves it by
        // exactly 21 px.
        drag(editor, "ping", -21);
        assertEquals(x - 21, left("ping"), 1e-6);
        host.handle("click Reset pos");
        assertEquals(0, ping.x);
        assertEquals(.1, ping.y);
        assertEquals(.9, ping.scale, 1e-9);
        host.handle("click Reset all");
        host.handle("click Yes");
        assertSame(editor, host.client.field_1755);
        assertEquals(1, DalvaVel.config().hud.get("ping").scale);
        // Reset all is written to the store, so the reloaded layout has its background back on.
        assertTrue(DalvaVel.store().load().hud.get("ping").background);
    }
}
