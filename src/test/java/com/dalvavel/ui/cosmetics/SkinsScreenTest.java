/*
 * Imports two generated PNG skins into the local skin library, one by dropping a file and one by
 * typing its path, then equips and removes the second. Results appear only after later ticks, so
 * each one is awaited with until. Results are read both from the frame text and from SkinLibrary
 * snapshots.
 */
package com.dalvavel.ui.cosmetics;

import com.dalvavel.skins.LocalSkins;
import com.dalvavel.skins.SkinLibrary;

import java.awt.image.BufferedImage;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.ExampleHost;

import static org.junit.jupiter.api.Assertions.*;

class SkinsScreenTest {
    private static Path png(Path dir, String name, int height) throws Exception {
        BufferedImage image = new BufferedImage(64, height, BufferedImage.TYPE_INT_ARGB);
        // Each pixel is fully opaque, with green x*4 (0 to 252) and blue y, because * binds
        // tighter than << and << tighter than |. A height of 32 gives a 64x32 image and 64 gives a
        // 64x64 one.
        for (int y = 0; y < height; y++) for (int x = 0; x < 64; x++) image.setRGB(x, y, 0xFF000000 | x * 4 << 8 | y);
        Path file = dir.resolve(name);
        ImageIO.write(image, "png", file.toFile());
        return file;
    }

    /**
     * Polls up to 300 times, 10 ms apart, with a tick between checks, then fails the test if done
     * is still false.
     */
    private static void until(ExampleHost host, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) { Thread.sleep(10); host.handle("tick"); }
        assertTrue(done.getAsBoolean());
    }

    @Test void importByDropAndPathEquipRemove(@TempDir Path dir) throws Exception {
        ExampleHost host = new ExampleHost(dir);
        SkinLibrary lib = LocalSkins.library();
        host.handle("click Skins");
        assertTrue(host.handle("frame").contains("No local skins yet"));
        host.handle("drop " + png(dir, "old.png", 32));
        until(host, () -> host.handle("frame").contains("old"));
        SkinLibrary.Entry old = lib.snapshot().entries().getFirst();
        // A 64x32 source is flagged legacy, and its stored copy is 64 px high.
        assertTrue(old.legacy());
        assertEquals(64, ImageIO.read(dir.resolve("config/dalvavel/skins/" + old.id() + ".png").toFile()).getHeight());

        host.handle("click PNG file path");
        host.handle("type " + png(dir, "wide.png", 64));
        host.handle("click Import path");
        until(host, () -> host.handle("frame").contains("wide"));
        String wide = lib.snapshot().entries().get(1).id();
        assertFalse(lib.find(wide).legacy());
        host.handle("click wide");
        host.handle("click Equip");
        until(host, () -> host.handle("frame").contains("✓ wide"));
        assertEquals(wide, lib.snapshot().equipped());
        assertTrue(host.handle("frame").contains("Equipped · Classic (4 px arms)"));

        host.handle("click Remove");
        host.handle("click Yes");
        until(host, () -> lib.snapshot().entries().size() == 1);
        host.handle("tick");
        assertInstanceOf(SkinsScreen.class, host.client.field_1755);
        assertFalse(host.handle("frame").contains("✓ wide"));
        assertEquals("", lib.snapshot().equipped());
    }
}
