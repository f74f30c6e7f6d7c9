/*
 * Exercises ProfilesScreen: applying presets, exporting the current config to a profile file,
 * importing it back, and rejecting a file with an out-of-range value.
 */
package com.dalvavel.ui.settings;

import com.dalvavel.DalvaVel;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.ExampleHost;

import static com.dalvavel.config.ConfigStore.JSON;
import static org.junit.jupiter.api.Assertions.*;

class ProfilesScreenTest {
    // The header line may be cut to the screen's width.
    private static boolean shows(ExampleHost host, String message) { return host.handle("frame").stream().anyMatch(l -> l.startsWith(message)); }

    @Test void presetExportedCycledImportedAndBadFileRejected(@TempDir Path dir) throws Exception {
        ExampleHost host = new ExampleHost(dir);
        host.handle("click Settings");
        host.handle("click Tools & profiles");
        host.handle("click Profiles");
        assertInstanceOf(ProfilesScreen.class, host.client.field_1755);
        // With no exported files yet, cycling saved names only shows a message.
        host.handle("click Cycle saved names");
        assertTrue(shows(host, "No exported profiles."));
        host.handle("click UHC");
        assertEquals("UHC", DalvaVel.config().profile);
        assertTrue(DalvaVel.enabled("uhc_overlay"));
        host.handle("click Export profile");
        // Export writes config/dalvavel/profiles/<name>.json, here under the default name My
        // profile.
        assertTrue(Files.exists(dir.resolve("config/dalvavel/profiles/My profile.json")));
        host.handle("click Minimal HUD");
        assertFalse(DalvaVel.enabled("uhc_overlay"));
        // Importing the exported file restores uhc_overlay, which Minimal HUD had turned off, and
        // sets the profile name.
        host.handle("click Import & apply");
        assertEquals("My profile", DalvaVel.config().profile);
        assertTrue(DalvaVel.enabled("uhc_overlay"));
        Files.writeString(dir.resolve("config/dalvavel/profiles/bad.json"), "{\"values\": {\"zoom_factor\": 50}}");
        // Cycling moves the selection to bad.json, whose zoom_factor of 50 is out of range.
        host.handle("click Cycle saved names");
        // The config is serialised before the bad import, so any partial change would show up as a
        // different JSON string.
        String before = JSON.toJson(DalvaVel.config());
        host.handle("click Import & apply");
        assertTrue(shows(host, "Import rejected: Option zoom_factor: 50.0 is outside"));
        assertEquals(before, JSON.toJson(DalvaVel.config()));
    }
}
