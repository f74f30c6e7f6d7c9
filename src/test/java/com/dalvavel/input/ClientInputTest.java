/*
 * Drives the client's tools screen and key bindings through one shared ExampleHost, asserting on
 * DalvaVel's shared stopwatch, config and input state. The stopwatch is started, paused and reset
 * both from the tools screen buttons and from its own keys. Hold and toggle zoom, sprint and sneak
 * toggles, and the waypoints screen are checked next. Bindings are ignored while a screen is open,
 * and quitting clears the game's toggles again.
 */
package com.dalvavel.input;

import com.dalvavel.DalvaVel;
import com.dalvavel.config.ClientConfig;
import com.dalvavel.telemetry.ElapsedTimer;
import com.dalvavel.ui.utilities.UtilitiesScreen;
import com.dalvavel.ui.utilities.WaypointsScreen;

import java.nio.file.Path;

import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;
import standin.ExampleHost;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Order matters: both tests use one static host, and keyBindings never starts a world. It relies
 * on the world and the closed screen that stopwatchFromToolsAndKeys leaves behind.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class ClientInputTest {
    @TempDir static Path dir;
    static ExampleHost host;

    @BeforeAll static void start() throws Exception { host = new ExampleHost(dir); }

    @Test @Order(1) void stopwatchFromToolsAndKeys() throws Exception {
        host.handle("play Demo");
        ElapsedTimer sw = DalvaVel.telemetry().stopwatch;
        host.handle("key key.dalvavel.tools");
        assertInstanceOf(UtilitiesScreen.class, host.client.field_1755);
        host.handle("click Start stopwatch");
        assertTrue(sw.running() && DalvaVel.enabled("stopwatch"));
        // The 5 ms sleep is what lets the later millis() >= 5 check pass after the pause.
        Thread.sleep(5);
        host.handle("click Pause stopwatch");
        assertFalse(sw.running());
        assertTrue(sw.millis() >= 5);
        // Resetting while paused must bring the elapsed time back to exactly zero.
        host.handle("click Reset timer");
        assertEquals(0, sw.millis());
        host.handle("click Back");
        host.handle("key key.dalvavel.stopwatch");
        assertTrue(sw.running());
        Thread.sleep(5);
        host.handle("key key.dalvavel.stopwatch");
        assertFalse(sw.running());
        assertTrue(sw.millis() >= 5);
        host.handle("key key.dalvavel.stopwatch_reset");
        assertEquals(0, sw.millis());
    }

    @Test @Order(2) void keyBindings() {
        ClientConfig c = DalvaVel.config();
        ClientInput in = DalvaVel.input();
        var options = host.client.field_1690;
        host.handle("key key.dalvavel.crosshair");
        assertTrue(c.enabled("crosshair"));
        // Zoom has to be enabled first. In hold mode zoomActive is checked only after a tick that
        // follows each hold or release.
        c.set("zoom", true);
        host.handle("hold key.dalvavel.zoom");
        host.handle("tick");
        assertTrue(in.zoomActive);
        host.handle("release key.dalvavel.zoom");
        host.handle("tick");
        assertFalse(in.zoomActive);
        // In Toggle mode one press turns zoom on and it stays on after a tick. The next press
        // turns it off, checked here without a tick.
        c.set("zoom_mode", "Toggle");
        host.handle("key key.dalvavel.zoom");
        host.handle("tick");
        assertTrue(in.zoomActive, "toggle mode stays on after release");
        host.handle("key key.dalvavel.zoom");
        assertFalse(in.zoomActive);
        host.handle("key key.dalvavel.sprint");
        host.handle("key key.dalvavel.sneak");
        assertTrue(c.enabled("toggle_sprint") && c.enabled("toggle_sneak"));
        // Once toggle_sprint and toggle_sneak are on, the values reached through method_42450 and
        // method_42449 are both expected to be true.
        assertTrue(options.method_42450().method_41753() && options.method_42449().method_41753());
        host.handle("key key.dalvavel.waypoints");
        assertInstanceOf(WaypointsScreen.class, host.client.field_1755);
        // With a screen open the bindings do nothing.
        host.handle("key key.dalvavel.crosshair");
        host.handle("key key.dalvavel.tools");
        assertInstanceOf(WaypointsScreen.class, host.client.field_1755);
        assertTrue(c.enabled("crosshair"));
        host.handle("quit");
        assertFalse(options.method_42450().method_41753() || options.method_42449().method_41753(), "quit restores the game's toggles");
    }
}
