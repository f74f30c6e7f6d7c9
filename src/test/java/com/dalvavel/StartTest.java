package com.dalvavel;

import com.dalvavel.ui.clickgui.ClickGuiScreen;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.ExampleHost;

import static org.junit.jupiter.api.Assertions.*;

class StartTest {
    @Test void modStartsAsTheHostStartsIt(@TempDir Path dir) throws Exception {
        ExampleHost host = new ExampleHost(dir);
        // Starting the host creates the config directory.
        assertTrue(Files.isDirectory(dir.resolve("config/dalvavel")));
        // Every key.dalvavel.* name in the language file is a registered binding, and nothing else is.
        Set<String> named;
        try (var in = new InputStreamReader(getClass().getResourceAsStream("/assets/dalvavel/lang/en_us.json"), StandardCharsets.UTF_8)) {
            named = JsonParser.parseReader(in).getAsJsonObject().keySet().stream().filter(k -> k.startsWith("key.dalvavel.")).collect(Collectors.toSet());
        }
        // Exactly 10 names, so a binding or language entry added without the other fails the next
        // check.
        assertEquals(10, named.size());
        assertEquals(named, KeyBindingHelper.registered().stream().map(class_304::method_1431).collect(Collectors.toSet()));
        // The first output line is the diagnostics banner.
        assertEquals("=== Blood Client performance diagnostics ===", host.handle("/bloodperf").getFirst());
        assertEquals(List.of("Blood performance diagnostics reset."), host.handle("/bloodperf reset"));
        // The GUI key is tested once a world is playing.
        host.handle("play Demo");
        host.handle("key key.dalvavel.gui");
        assertInstanceOf(ClickGuiScreen.class, host.client.field_1755);
    }
}
