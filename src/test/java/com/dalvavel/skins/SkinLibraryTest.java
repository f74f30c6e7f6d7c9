/*
 * Imports generated PNG files into a SkinLibrary under a temporary folder and checks the resulting
 * entries. importFile returns a future, so errors come out as an ExecutionException whose cause
 * holds the message. The tests cover conversion of 64x32 skins to 64x64, slim arm detection,
 * refused files and de-duplication. Each test builds its library through library(), which keeps it
 * for the close in @AfterEach.
 */
package com.dalvavel.skins;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.ExecutionException;
import java.util.function.IntBinaryOperator;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.*;

class SkinLibraryTest {
    @TempDir Path dir;
    private SkinLibrary library;

    private SkinLibrary library() { return library = new SkinLibrary(dir.resolve("skins")); }
    @AfterEach void close() { library.close(); }

    /**
     * Writes a TYPE_INT_ARGB image whose pixel colours come from argb(x, y) into the temp folder
     * and returns its path.
     */
    private Path png(String name, int width, int height, IntBinaryOperator argb) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < height; y++) for (int x = 0; x < width; x++) image.setRGB(x, y, argb.applyAsInt(x, y));
        Path file = dir.resolve(name);
        ImageIO.write(image, "png", file.toFile());
        return file;
    }

    @Test void legacySkinComesOut64x64() throws Exception {
        SkinLibrary lib = library();
        // Red pixel on the right leg's front; the opaque hat layer is the old-skin filler.
        String id = lib.importFile(png("old.png", 64, 32, (x, y) -> x == 4 && y == 20 ? 0xFFFF0000 : 0xFF808080)).get();
        SkinLibrary.Entry entry = lib.find(id);
        assertTrue(entry.legacy());
        assertFalse(entry.slim());
        BufferedImage out = ImageIO.read(new ByteArrayInputStream(lib.png(id).get()));
        assertEquals(64, out.getWidth()); assertEquals(64, out.getHeight());
        // Row 20 becomes row 52, and the four-pixel front is flipped. Offset 0 from x 4 becomes
        // offset 3 from x 20, which is x 23.
        assertEquals(0xFFFF0000, out.getRGB(23, 52), "mirrored onto the left leg's front");
        // Alpha 0 at (40, 8) shows the fully opaque filler was made transparent.
        assertEquals(0, out.getRGB(40, 8) >>> 24, "opaque hat layer cleared");
    }

    @Test void slimAndWideArmsToldApart() throws Exception {
        SkinLibrary lib = library();
        // A transparent two-column strip at x 54 to 55, rows 20 to 31, marks a slim skin. A fully
        // opaque image reads as wide.
        String slim = lib.importFile(png("slim.png", 64, 64, (x, y) -> x >= 54 && x < 56 && y >= 20 && y < 32 ? 0 : 0xFF808080)).get();
        String wide = lib.importFile(png("wide.png", 64, 64, (x, y) -> 0xFF808080)).get();
        assertTrue(lib.find(slim).slim());
        assertFalse(lib.find(wide).slim());
    }

    @Test void nonPngAndWrongSizeRefused() throws Exception {
        SkinLibrary lib = library();
        Path text = Files.writeString(dir.resolve("skin.png"), "not an image");
        assertEquals("Not a PNG skin (a PNG file under 1 MB is needed)",
                assertThrows(ExecutionException.class, () -> lib.importFile(text).get()).getCause().getMessage());
        Path small = png("small.png", 32, 32, (x, y) -> 0xFF808080);
        assertEquals("A skin must be 64x64 or 64x32 pixels, not 32x32",
                assertThrows(ExecutionException.class, () -> lib.importFile(small).get()).getCause().getMessage());
        // status() keeps the last error message, and a refused import adds no entry.
        assertEquals("A skin must be 64x64 or 64x32 pixels, not 32x32", lib.status());
        assertTrue(lib.snapshot().entries().isEmpty());
    }

    @Test void sameSkinTwiceIsOneEntry() throws Exception {
        SkinLibrary lib = library();
        Path first = png("a.png", 64, 64, (x, y) -> 0xFF000000 | x * y);
        String id = lib.importFile(first).get();
        // Identical bytes under another file name give back the same id, and the entry keeps the
        // first import's name, "a".
        assertEquals(id, lib.importFile(Files.copy(first, dir.resolve("b.png"))).get());
        assertEquals(1, lib.snapshot().entries().size());
        assertEquals("a", lib.find(id).name());
    }
}
