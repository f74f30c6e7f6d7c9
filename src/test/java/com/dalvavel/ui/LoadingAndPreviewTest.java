/*
 * Draws the loading screen, the background scene and the screenshot preview onto class_332
 * surfaces and checks the recorded text. The preview registers its thumbnail texture only for a
 * screenshot saved under the screenshots folder. It answers clicks only while no world is being
 * played.
 */
package com.dalvavel.ui;

import com.dalvavel.DalvaVel;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_2960;
import net.minecraft.class_332;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.ExampleHost;

import static org.junit.jupiter.api.Assertions.*;

class LoadingAndPreviewTest {

    @Test void loadingPanoramaAndScreenshotPreviewDrawAsTheMixinsCallThem(@TempDir Path dir) throws Exception {
        ExampleHost host = new ExampleHost(dir);
        class_332 splash = new class_332(480, 270), world = new class_332(480, 270), faded = new class_332(480, 270);
        // 0.42 shows as 42%. -1 with the last flag set shows the world-preparing texts. A third
        // argument of 0 draws no text at all.
        LoadingUi.draw(splash, 0.42f, 1.0, false);
        LoadingUi.draw(world, -1f, 1.0, true);
        LoadingUi.draw(faded, 0.9f, 0.0, false);
        assertEquals(List.of("BL\uE000OD", "CLIENT", "A little space for your next adventure", "Loading resources · 42%"), splash.texts.stream().map(class_332.Drawn::text).toList());
        // The first two texts are skipped and only the world-specific lines are compared.
        assertEquals(List.of("Preparing your adventure", "Preparing world…"), world.texts.stream().skip(2).map(class_332.Drawn::text).toList());
        assertTrue(faded.texts.isEmpty());
        DalvaVel.config().set("light_mode", true);
        // With light_mode on, Scene.draw also adds no text.
        Scene.draw(faded, 480, 270, 240, 135, false);
        assertTrue(faded.texts.isEmpty());

        class_1011 shot = new class_1011(320, 180, false);
        Path outside = dir.resolve("elsewhere.png"), saved = Files.createDirectories(dir.resolve("screenshots")).resolve("shot.png");
        shot.method_4314(outside);
        // A screenshot outside the screenshots folder registers no preview texture.
        ScreenshotPreview.saved(outside, shot);
        class_2960 id = class_2960.method_60654("dalvavel:screenshot_preview");
        assertNull(host.client.method_1531().method_4619(id));
        shot.method_4314(saved);
        ScreenshotPreview.saved(saved, shot);
        class_1011 thumb = ((class_1043) host.client.method_1531().method_4619(id)).method_4525();
        // The 320x180 shot becomes a 192x108 thumbnail, 0.6 of each side, keeping the 16:9 shape.
        assertEquals(List.of(192, 108), List.of(thumb.method_4307(), thumb.method_4323()));
        class_332 frame = host.client.standin$frame(-1, -1);
        ScreenshotPreview.draw(frame);
        assertTrue(frame.texts.stream().map(class_332.Drawn::text).toList().containsAll(List.of("Screenshot saved", "Open · T for cursor")));
        // A click at (400, 200) is taken by the preview and one at (100, 100) is not. After play
        // starts, even the first point is no longer taken.
        assertTrue(ScreenshotPreview.click(400, 200, 0));
        assertFalse(ScreenshotPreview.click(100, 100, 0));
        host.handle("play World");
        assertFalse(ScreenshotPreview.click(400, 200, 0));
    }
}
