package com.dalvavel.config;

import com.dalvavel.DalvaVel;
import com.dalvavel.modules.Module;
import com.dalvavel.modules.Registry;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static com.dalvavel.config.ConfigStore.JSON;
import static org.junit.jupiter.api.Assertions.*;

class ConfigStoreTest {
    @TempDir Path dir;

    /**
     * Touches every saved section: plain values, HUD layout, waypoints and crosshair mask.
     */
    private static ClientConfig edited() {
        ClientConfig c = new ClientConfig();
        c.set("clock", true); c.set("zoom_factor", 6.5); c.set("color_accent", "#12AB34");
        c.hud.get("fps").x = .6; c.hud.get("fps").scale = 1.5;
        c.waypoints.add(new Waypoint("Base", "scope", "minecraft:overworld", 10.5, 64, -200, "#00FF00"));
        c.crosshair.normal = "1" + c.crosshair.normal.substring(1);
        return c;
    }

    @Test void savedConfigLoadsBackEqual() {
        ConfigStore store = new ConfigStore(dir);
        ClientConfig c = edited();
        store.save(c);
        ClientConfig loaded = store.load();
        // Comparing the JSON catches any field lost in the round trip, not just the ones asserted
        // below.
        assertEquals(JSON.toJson(c), JSON.toJson(loaded));
        assertTrue(loaded.enabled("clock"));
        assertEquals(.6, loaded.hud.get("fps").x);
        assertEquals("Base", loaded.waypoints.getFirst().name);
        assertEquals('1', loaded.crosshair.normal.charAt(0));
    }

    @Test void appliedPresetChoosesItsModulesAndKeepsWaypoints() {
        Waypoint home = new Waypoint("Home", "scope", "minecraft:overworld", 0, 70, 0, "#FFFFFF");
        // Goes through the global config that apply replaces.
        DalvaVel.config().waypoints.add(home);
        DalvaVel.apply(ConfigStore.preset("UHC"));
        ClientConfig uhc = DalvaVel.config();
        assertEquals("UHC", uhc.profile);
        assertTrue(uhc.enabled("uhc_overlay") && uhc.enabled("compass") && uhc.enabled("health_food"));
        assertFalse(uhc.enabled("clock") || uhc.enabled("cps"));
        // The preset holds a HUD entry for exactly the HUD modules.
        assertEquals(Registry.MODULES.stream().filter(Module::hud).map(Module::id).collect(Collectors.toSet()), uhc.hud.keySet());
        // Waypoints from the previous config survive applying the preset.
        assertEquals(List.of(home), uhc.waypoints);
    }

    @Test void profileExportedListedAndImported() throws Exception {
        ConfigStore store = new ConfigStore(dir);
        ClientConfig c = edited();
        store.exportProfile("PvP main", c, false);
        assertEquals(List.of("PvP main"), store.profiles());
        assertEquals(JSON.toJson(c), JSON.toJson(store.importProfile("PvP main")));
        // With false, an existing name is refused.
        Exception refused = assertThrows(Exception.class, () -> store.exportProfile("PvP main", new ClientConfig(), false));
        assertTrue(refused.getMessage().contains("already exists"));
        // The refused export left the first file intact.
        assertEquals(JSON.toJson(c), JSON.toJson(store.importProfile("PvP main")));
    }

    @Test void badProfilesAreRejectedWithTheirReason() throws Exception {
        ConfigStore store = new ConfigStore(dir);
        // Map.of has no fixed order. That does not matter, since every case rewrites the same file
        // before importing it.
        Map<String, String> files = Map.of(
                "{\"values\": ", "Malformed JSON",
                "{\"values\": {\"zoom_factor\": 50}}", "zoom_factor: 50.0 is outside 1.2..10.0",
                "{\"values\": {\"theme\": \"Neon\"}}", "theme: Neon is not one of",
                "{\"values\": {\"color_accent\": \"red\"}}", "color_accent: red is not a #RRGGBB color");
        Files.createDirectories(dir.resolve("profiles"));
        for (Map.Entry<String, String> file : files.entrySet()) {
            Files.writeString(dir.resolve("profiles/bad.json"), file.getKey());
            Exception e = assertThrows(Exception.class, () -> store.importProfile("bad"));
            assertTrue(e.getMessage().contains(file.getValue()), e.getMessage());
        }
        // A name that leaves the profiles directory is refused with a profile name message.
        assertTrue(assertThrows(Exception.class, () -> store.importProfile("../x")).getMessage().contains("profile name"));
        assertTrue(assertThrows(Exception.class, () -> store.importProfile("absent")).getMessage().contains("No profile named absent"));
    }

    @Test void unreadableConfigGivesDefaultsAndOneBadValueKeepsTheRest() throws Exception {
        ConfigStore store = new ConfigStore(dir);
        String defaults = JSON.toJson(new ClientConfig());
        // With no file, load gives the defaults.
        assertEquals(defaults, JSON.toJson(store.load()));
        Files.writeString(dir.resolve("config.json"), "{not json");
        // Malformed JSON also falls back to the defaults instead of failing.
        assertEquals(defaults, JSON.toJson(store.load()));
        Files.writeString(dir.resolve("config.json"), "{\"values\": {\"clock\": true, \"zoom_factor\": 50, \"theme\": \"Minimal\"}}");
        ClientConfig c = store.load();
        assertTrue(c.enabled("clock"));
        assertEquals("Minimal", c.text("theme"));
        // The out-of-range 50 reads back as 3, while clock and theme from the same file still
        // load.
        assertEquals(3, c.number("zoom_factor"));
    }
}
