/*
 * Walks the settings screens: toggling and resetting client preferences, paging, cancelling a
 * colour edit, searching and resetting a number, and switching the interface style off and on
 * again. rows lists the Reset buttons on the current screen, which shows which settings a page
 * holds.
 */
package com.dalvavel.ui.settings;

import com.dalvavel.DalvaVel;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_11908;
import net.minecraft.class_339;
import net.minecraft.class_442;
import org.lwjgl.glfw.GLFW;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.ExampleHost;

import static org.junit.jupiter.api.Assertions.*;

class SettingsTest {
    private static List<String> rows(ExampleHost host) {
        // Each setting is counted by its Reset button, labelled Reset followed by the setting
        // name.
        return host.client.field_1755.method_25396().stream().map(c -> ((class_339) c).method_25369().getString()).filter(l -> l.startsWith("Reset ")).toList();
    }

    @Test void preferencesEditedAndInterfaceStyleSwapped(@TempDir Path dir) throws Exception {
        ExampleHost host = new ExampleHost(dir);
        host.handle("click Settings");
        host.handle("click Client preferences");
        assertEquals(List.of("Reset Interface style", "Reset Light mode", "Reset Theme"), rows(host));
        host.handle("click Light mode: false");
        // Clicking the theme button advances from Crimson Dark to Monochrome, and with light mode
        // on the theme reports light.
        host.handle("click Theme: Crimson Dark");
        assertTrue(DalvaVel.enabled("light_mode"));
        assertEquals("Monochrome", DalvaVel.config().text("theme"));
        assertTrue(DalvaVel.theme().light());
        host.handle("click Reset Theme");
        assertEquals("Crimson Dark", DalvaVel.config().text("theme"));
        host.handle("click Next");
        assertEquals(List.of("Reset Primary accent", "Reset Secondary accent", "Reset Primary background"), rows(host));
        host.handle("click Primary accent: #DC263F");
        // Seven Backspaces clear #DC263F, and Cancel then discards the typed #000000.
        for (int i = 0; i < 7; i++) host.client.field_1755.method_25404(new class_11908(GLFW.GLFW_KEY_BACKSPACE, 0, 0));
        host.handle("type #000000");
        host.handle("click Cancel");
        assertEquals("#DC263F", DalvaVel.config().text("color_accent"));
        host.handle("click Interface");
        assertEquals(List.of("Reset Scoreboard", "Reset Tab List", "Reset Player Ping Display"), rows(host));
        host.handle("click Search settings");
        host.handle("type menu particles");
        assertEquals(List.of("Reset Menu particles"), rows(host));
        // One click moves Menu particles from 24 to 32, a step of 8.
        host.handle("click Menu particles: 24.00");
        assertEquals(32, DalvaVel.config().number("particles"));
        host.handle("click Reset Menu particles");
        assertEquals(24, DalvaVel.config().number("particles"));
        host.handle("click Back");
        host.handle("click Interface: Blood UI");
        // Turning Blood UI off shows class_442 itself, not a subclass of it.
        assertFalse(DalvaVel.bloodUi());
        assertEquals(class_442.class, host.client.field_1755.getClass());
        host.handle("play Demo");
        host.handle("key key.dalvavel.gui");
        host.handle("click Settings");
        // In game, settings are reached through the module GUI key, and turning Blood UI back on
        // closes the screen.
        host.handle("click Interface style: Normal Minecraft");
        assertTrue(DalvaVel.bloodUi());
        assertNull(host.client.field_1755);
    }
}
