/*
 * Walks the click GUI with keys and clicks through ExampleHost. It pages through module cards
 * three at a time, filters by HUD, enabled state and category, toggles a module and opens settings
 * screens from cards and from search results.
 */
package com.dalvavel.ui.clickgui;

import com.dalvavel.DalvaVel;
import com.dalvavel.modules.Module;
import com.dalvavel.modules.Registry;
import com.dalvavel.ui.settings.CrosshairScreen;
import com.dalvavel.ui.settings.ModuleCustomizationScreen;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_339;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.ExampleHost;

import static org.junit.jupiter.api.Assertions.*;

class ClickGuiTest {
    /**
     * Reads the current screen's children as class_339, takes their message text and keeps those
     * ending in " settings", in order.
     */
    private static List<String> cards(ExampleHost host) {
        return host.client.field_1755.method_25396().stream().map(c -> ((class_339) c).method_25369().getString()).filter(l -> l.endsWith(" settings")).toList();
    }

    @Test void modulesBrowsedFilteredSearchedToggledAndOpened(@TempDir Path dir) throws Exception {
        // The host starts straight into the singleplayer world "Demo", so the GUI key works
        // without a play command.
        ExampleHost host = new ExampleHost(dir, "--quickPlaySingleplayer", "Demo");
        host.handle("key key.dalvavel.gui");
        assertEquals(List.of("FPS settings", "Ping settings", "Coordinates settings"), cards(host));
        host.handle("click Next");
        assertEquals(List.of("CPS settings", "Keystrokes settings", "Armor durability settings"), cards(host));
        host.handle("click HUD");
        // The footer count must match the number of Registry modules whose hud() is true.
        assertTrue(host.handle("frame").contains(Registry.MODULES.stream().filter(Module::hud).count() + " modules · Default"));
        // With HUD and Enabled both active, the same three cards show as on the first page.
        host.handle("click Enabled");
        assertEquals(List.of("FPS settings", "Ping settings", "Coordinates settings"), cards(host));
        host.handle("click Categories 1/5");
        host.handle("click PvP Visuals");
        // Enabled is still active, and no PvP Visuals module is enabled yet.
        assertTrue(host.handle("frame").contains("No matching modules"));
        host.handle("click All");
        assertEquals(List.of("Custom crosshair settings", "Low Fire settings", "No Fire Overlay settings"), cards(host));
        // The toggle's label gives the module's current state, here disabled before the click.
        host.handle("click Custom crosshair: disabled. Toggle.");
        assertTrue(DalvaVel.enabled("crosshair"));
        host.handle("click Enabled");
        // Only the crosshair is now enabled among PvP Visuals.
        assertEquals(List.of("Custom crosshair settings"), cards(host));
        host.handle("click Custom crosshair settings");
        assertInstanceOf(CrosshairScreen.class, host.client.field_1755);
        host.handle("click Back");
        host.handle("click All");
        host.handle("click Search modules");
        host.handle("type fish");
        // "fish" matches both "Fishing" and "fishing", so the search ignores case.
        assertEquals(List.of("No Fishing Bobber settings", "Hide fishing line settings"), cards(host));
        host.handle("click Hide fishing line settings");
        assertInstanceOf(ModuleCustomizationScreen.class, host.client.field_1755);
    }
}
