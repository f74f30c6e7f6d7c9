// Stand-in for Minecraft's NativeImage (class_1011): ARGB pixels in memory, read from and written to PNG.
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Path;

import javax.imageio.ImageIO;

public class class_1011 implements AutoCloseable {
    private final int width, height;
    private final int[] pixels;

    public class_1011(int width, int height, boolean zero) {
        if (width <= 0 || height <= 0) throw new IllegalArgumentException("Invalid texture size: " + width + "x" + height);
        this.width = width;
        this.height = height;
        pixels = new int[width * height];
    }

    public static class_1011 method_4309(InputStream input) throws IOException {
        // ImageIO also reads JPEG, GIF and BMP, which NativeImage rejects because it loads only
        // PNG.
        BufferedImage read = ImageIO.read(input);
        if (read == null) throw new IOException("Could not load image: not a PNG");
        class_1011 image = new class_1011(read.getWidth(), read.getHeight(), false);
        read.getRGB(0, 0, image.width, image.height, image.pixels, 0, image.width);
        return image;
    }

    public int method_4307() { return width; }
    public int method_4323() { return height; }
    public int method_61940(int x, int y) { return pixels[check(x, y)]; }
    public void method_61941(int x, int y, int argb) { pixels[check(x, y)] = argb; }

    private int check(int x, int y) {
        if (x < 0 || y < 0 || x >= width || y >= height) throw new IllegalArgumentException("(%s, %s) outside of %sx%s".formatted(x, y, width, height));
        return y * width + x;
    }

    public void method_4314(Path path) throws IOException {
        BufferedImage out = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        out.setRGB(0, 0, width, height, pixels, 0, width);
        ImageIO.write(out, "png", path.toFile());
    }

    /**
     * A no-op, so pixels stay usable after close, while NativeImage frees its memory here.
     */
    @Override public void close() {}
}
