package com.dalvavel;

import com.dalvavel.config.ClientConfig;
import com.dalvavel.config.ConfigStore;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import com.mojang.authlib.GameProfile;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.*;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.ExampleHost;

import static org.junit.jupiter.api.Assertions.*;

class MainWiringTest {
    /**
     * Static, so every test in the class shares one directory.
     */
    @TempDir static Path dir;

    @Test void hudTooltipsCrosshairAndSavedToggles() throws Exception {
        ExampleHost host = new ExampleHost(dir);
        host.handle("join Player Other");
        host.handle("tick 4");
        // Before any GUI change, coordinates are shown at the origin.
        assertTrue(host.handle("frame").contains("XYZ  0.0 / 0.0 / 0.0"));
        // Clock on, Coordinates off through the module GUI.
        host.handle("key key.dalvavel.gui");
        host.handle("click Coordinates: enabled. Toggle.");
        host.handle("click Search modules");
        // Clock is reached through the search box before it can be toggled.
        host.handle("type clock");
        host.handle("click Clock: disabled. Toggle.");
        host.handle("click Close");
        // Close leaves no screen open.
        assertNull(host.client.field_1755);
        host.handle("tick 4");
        List<String> hud = host.handle("frame");
        // The clock line is HH:MM:SS.
        assertTrue(hud.stream().anyMatch(s -> s.matches("\\d\\d:\\d\\d:\\d\\d")), hud::toString);
        assertTrue(hud.stream().noneMatch(s -> s.startsWith("XYZ")), hud::toString);

        // Tooltips: durability and registry id only while `tooltips` is on.
        class_1799 sword = new class_1799(class_1802.field_8802);
        // 61 damage on a 1561-durability sword leaves 1500.
        sword.method_7974(61);
        // With tooltips off, nothing is added.
        assertEquals(List.of(), tooltip(sword));
        DalvaVel.config().set("tooltips", true);
        DalvaVel.changed();
        assertEquals(List.of("Durability 1500 / 1561", "minecraft:diamond_sword"), tooltip(sword));
        // An item without durability gets only its id line.
        assertEquals(List.of("minecraft:stone"), tooltip(new class_1799(class_7923.field_41178.method_63535(class_2960.method_60654("stone")))));

        // Crosshair: drawn by the HUD hook only when enabled in Blood UI; the target colour on a player target.
        ClientConfig c = DalvaVel.config();
        assertEquals(Set.of(), crosshairColours(host));
        c.set("crosshair", true);
        // Exactly two colours near the centre: the design fill and the outline.
        assertEquals(Set.of(0xFFF5EDE8, 0xff050408), crosshairColours(host));
        // Aiming at a player switches to the target colour.
        host.client.field_1765 = new class_3966(new class_746(host.client.field_1687, new GameProfile(java.util.UUID.randomUUID(), "Other"), null));
        assertEquals(Set.of(0xFFE73753, 0xff050408), crosshairColours(host));
        c.set("crosshair_change_target", false);
        assertEquals(Set.of(0xFFF5EDE8, 0xff050408), crosshairColours(host));
        // With the vanilla interface style, the hook draws no crosshair.
        c.set("interface_style", "Normal Minecraft");
        assertEquals(Set.of(), crosshairColours(host));
        c.set("interface_style", "Blood UI");

        // The GUI toggles were saved and are what the next start loads.
        host.handle("quit");
        // A new store reads the saved file, so the check covers disk and not the live config.
        ClientConfig next = new ConfigStore(dir.resolve("config/dalvavel")).load();
        assertTrue(next.enabled("clock") && next.enabled("tooltips"));
        assertFalse(next.enabled("coordinates"));
    }

    private static List<String> tooltip(class_1799 stack) {
        List<class_2561> lines = new ArrayList<>();
        ItemTooltipCallback.EVENT.invoker().getTooltip(stack, null, null, lines);
        return lines.stream().map(class_2561::getString).toList();
    }

    // Colours of the fills the HUD hook draws around the screen centre.
    private static Set<Integer> crosshairColours(ExampleHost host) {
        List<int[]> fills = new ArrayList<>();
        class_332 d = new class_332(host.client.window.method_4486(), host.client.window.method_4502()) {
            // Only each fill's top-left corner and colour are kept.
            @Override public void method_25294(int x1, int y1, int x2, int y2, int color) { fills.add(new int[] {x1, y1, color}); }
        };
        HudRenderCallback.EVENT.invoker().onHudRender(d, null);
        // Keeps fills within 12 pixels of the screen centre on both axes.
        return fills.stream().filter(f -> Math.abs(f[0] - d.method_51421() / 2) < 12 && Math.abs(f[1] - d.method_51443() / 2) < 12)
                .map(f -> f[2]).collect(Collectors.toSet());
    }
}
