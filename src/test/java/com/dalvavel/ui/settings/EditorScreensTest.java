/*
 * Drives the settings editor screens from the module GUI, using one shared ExampleHost started
 * straight into a singleplayer world named Demo. One test edits crosshair pixel masks, a colour
 * through ColorScreen and a number through NumberScreen; the other edits the item counter's style
 * and jumps to the HUD editor. Both tests share config and screen state, so open clears the
 * current screen before reopening the GUI.
 */
package com.dalvavel.ui.settings;

import com.dalvavel.DalvaVel;
import com.dalvavel.config.ClientConfig;
import com.dalvavel.ui.hudeditor.HudEditorScreen;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_11910;
import net.minecraft.class_339;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.ExampleHost;

import static org.junit.jupiter.api.Assertions.*;

class EditorScreensTest {
    @TempDir static Path dir;
    static ExampleHost host;

    @BeforeAll static void start() throws Exception { host = new ExampleHost(dir, "--quickPlaySingleplayer", "Demo"); }

    // Opens the module GUI, searches and opens the only matching module card.
    private static class_437 open(String search, String card) {
        host.client.method_1507(null); // the previous screen closed
        host.handle("key key.dalvavel.gui");
        host.handle("click Search modules");
        host.handle("type " + search);
        host.handle("click " + card);
        return host.client.field_1755;
    }

    // Clicks the field, clears it and types the text.
    private static void retype(String field, String text) {
        host.handle("click " + field);
        // Clears up to 24 characters, which is enough for the fields these tests edit.
        for (int i = 0; i < 24; i++) host.client.field_1755.method_25404(new class_11908(GLFW.GLFW_KEY_BACKSPACE, 0, 0));
        host.handle("type " + text);
    }

    // Clicks a crosshair cell: at 480x270 CrosshairScreen's grid starts at (24, 62) with 11-pixel cells.
    private static void cell(int x, int y) {
        // Adding 5 aims at the middle of the 11 px cell, so cell (7, 7) is clicked at (106, 144).
        var click = new class_11909(24 + 11 * x + 5, 62 + 11 * y + 5, new class_11910(0, 0));
        host.client.field_1755.method_25402(click, false);
        host.client.field_1755.method_25406(click);
    }

    @Test void crosshairCellsColourAndExactNumber() {
        DalvaVel.config().set("transition", "Horizontal"); DalvaVel.config().set("transition_ms", 400.0); // cells are clicked while the grid slides in
        CrosshairScreen screen = assertInstanceOf(CrosshairScreen.class, open("crosshair", "Custom crosshair settings"));
        ClientConfig.Crosshair masks = DalvaVel.config().crosshair;
        String normal = masks.normal, target = masks.target;
        cell(0, 0); cell(7, 7);
        // Masks are strings of 15x15 cells, stored row by row. Cell (0, 0) is index 0 and cell (7,
        // 7) is 7*15+7 = 112; the clicks leave index 0 as 1 and index 112 as 0.
        assertEquals("1" + normal.substring(1, 112) + "0" + normal.substring(113), masks.normal);
        // This toggle switches editing to the target mask, so cell (14, 14) changes its last
        // index, 224.
        host.handle("click Editing: normal design");
        cell(14, 14);
        assertEquals(target.substring(0, 224) + "1", masks.target);
        DalvaVel.config().set("transition", "Fade");
        host.handle("click Design color");
        assertInstanceOf(ColorScreen.class, host.client.field_1755);
        // G is not a hex digit, so Save shows the format hint and keeps the old target colour.
        retype("Hex color", "#12AB3G");
        host.handle("click Save");
        assertTrue(host.handle("frame").contains("Use #RRGGBB"));
        assertEquals("#E73753", DalvaVel.config().text("crosshair_target_color"));
        retype("Hex color", "#12ab34");
        host.handle("click Save");
        assertEquals("#12AB34", DalvaVel.config().text("crosshair_target_color"));
        assertSame(screen, host.client.field_1755);
        host.handle("click Crosshair options");
        host.handle("click Edit value");
        assertInstanceOf(NumberScreen.class, host.client.field_1755);
        // Both a non-number and 4.5, which is above the 0.5 to 4 range, are rejected without
        // changing crosshair_scale.
        for (String bad : List.of("abc", "4.5")) {
            retype("Exact value", bad);
            host.handle("click Save");
            assertTrue(host.handle("frame").contains("Use a number from 0.5 to 4"));
            assertEquals(1, DalvaVel.config().number("crosshair_scale"));
        }
        retype("Exact value", "2.5");
        host.handle("click Save");
        assertEquals(2.5, DalvaVel.config().number("crosshair_scale"));
        assertInstanceOf(SettingsListScreen.class, host.client.field_1755);
        host.handle("click Back");
        host.handle("click Back");
        // After the two Backs, the stored file holds the edited normal mask, so the edits were
        // saved.
        assertEquals(masks.normal, DalvaVel.store().load().crosshair.normal);
    }

    @Test void moduleCustomisedAndPlaced() {
        open("item counter", "Item counter settings");
        ClientConfig.Style style = DalvaVel.config().style("counter");
        host.handle("click Disabled");
        // Clicking the toggle labelled Disabled turns the counter module on.
        assertTrue(DalvaVel.enabled("counter"));
        host.handle("click Icons: On");
        host.handle("click Accent: Theme");
        // The accent button cycles from Theme to #DE435D and then to #4FA3FF, and the new value is
        // saved to the store at once.
        host.handle("click Accent: #DE435D");
        assertFalse(style.icons);
        assertEquals("#4FA3FF", style.accent);
        assertEquals("#4FA3FF", DalvaVel.store().load().style("counter").accent);
        host.handle("click Preferences");
        // Reset rows name the settings on this Preferences page: the module itself and its Count
        // item option.
        List<String> rows = host.client.field_1755.method_25396().stream().map(c -> ((class_339) c).method_25369().getString()).filter(l -> l.startsWith("Reset ")).toList();
        assertEquals(List.of("Reset Item counter", "Reset Count item"), rows);
        host.handle("click Back");
        host.handle("click Place in HUD editor");
        // Place in HUD editor opens the editor with the counter already selected.
        assertEquals("counter", assertInstanceOf(HudEditorScreen.class, host.client.field_1755).selectedId());
    }
}
