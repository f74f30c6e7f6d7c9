/*
 * Walks the Blood UI menus through ExampleHost. It checks that each title-screen button opens its
 * screen and that Escape returns to BloodTitleScreen, then covers the pause menu, the
 * installed-mods search and details, leaving a world, and the quit confirmation. Results are read
 * from host.client fields such as field_1755, field_1687 and running, and from frame text. The
 * later steps depend on the world started by play World.
 */
package com.dalvavel.ui.mainmenu;

import com.dalvavel.ui.BloodConfirmScreen;
import com.dalvavel.ui.InstalledModsScreen;
import com.dalvavel.ui.ModDetailsScreen;
import com.dalvavel.ui.clickgui.ClickGuiScreen;
import com.dalvavel.ui.cosmetics.CosmeticsScreen;
import com.dalvavel.ui.cosmetics.SkinsScreen;
import com.dalvavel.ui.hudeditor.HudEditorScreen;
import com.dalvavel.ui.settings.SettingsScreen;

import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.class_11908;
import net.minecraft.class_442;
import net.minecraft.class_4749;
import org.lwjgl.glfw.GLFW;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.ExampleHost;

import static org.junit.jupiter.api.Assertions.*;

class MenusTest {
    @Test void titleModsPauseAndConfirm(@TempDir Path dir) throws Exception {
        ExampleHost host = new ExampleHost(dir);
        // Map.of has no fixed iteration order, so each entry must stand alone: it is opened from
        // the title screen and closed back to it.
        Map<String, Class<?>> opens = Map.of("Singleplayer", BloodWorldScreen.class, "Multiplayer", class_4749.class,
                "Client modules", ClickGuiScreen.class, "Settings", SettingsScreen.class, "Cosmetics", CosmeticsScreen.class,
                "Skins", SkinsScreen.class, "HUD editor", HudEditorScreen.class, "Installed mods", InstalledModsScreen.class);
        opens.forEach((label, screen) -> {
            // handle is expected to reply with an empty list for each of these clicks.
            assertEquals(List.of(), host.handle("click " + label));
            assertInstanceOf(screen, host.client.field_1755, label);
            host.client.field_1755.method_25404(new class_11908(GLFW.GLFW_KEY_ESCAPE, 0, 0));
            assertInstanceOf(BloodTitleScreen.class, host.client.field_1755, label);
        });
        // With field_21840 set to true, Multiplayer is expected to open BloodMultiplayerScreen
        // instead of class_4749.
        host.client.field_1690.field_21840 = true;
        host.handle("click Multiplayer");
        assertInstanceOf(BloodMultiplayerScreen.class, host.client.field_1755);

        host.handle("play World");
        host.client.method_1507(new BloodPauseScreen());
        assertTrue(host.handle("frame").containsAll(List.of("Your world is paused", "Save and quit")));
        host.handle("click Installed mods");
        host.handle("click Search installed Fabric mods");
        host.handle("type zz");
        assertTrue(host.handle("frame").contains("No installed mods match this search."));
        // Two Backspace presses erase the typed zz, so the full list returns and the Blood Client
        // entry can be clicked.
        for (int i = 0; i < 2; i++) host.client.field_1755.method_25404(new class_11908(GLFW.GLFW_KEY_BACKSPACE, 0, 0));
        host.handle("click Blood Client  ·  0.11.0-alpha");
        assertInstanceOf(ModDetailsScreen.class, host.client.field_1755);
        assertTrue(host.handle("frame").containsAll(List.of("Blood Client", "ID: dalvavel", "Version: 0.11.0-alpha")));
        host.handle("click Back");
        // The first Back goes from the details to the mods list, and the second from the list to
        // the pause screen.
        host.handle("click Back");
        assertInstanceOf(BloodPauseScreen.class, host.client.field_1755);
        host.handle("click Back to game");
        assertNull(host.client.field_1755);
        host.client.method_1507(new BloodPauseScreen());
        host.handle("click Save and quit");
        assertNull(host.client.field_1687);
        assertInstanceOf(class_442.class, host.client.field_1755);

        host.client.method_1507(new BloodTitleScreen());
        host.handle("click Quit");
        assertInstanceOf(BloodConfirmScreen.class, host.client.field_1755);
        assertTrue(host.handle("frame").containsAll(List.of("Quit Blood Client?", "Your configuration will be saved.")));
        // No must keep the client running; only Yes on the confirmation clears running.
        host.handle("click No");
        assertInstanceOf(BloodTitleScreen.class, host.client.field_1755);
        assertTrue(host.client.running);
        host.handle("click Quit");
        host.handle("click Yes");
        assertFalse(host.client.running);
    }
}
