package com.dalvavel.skins;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.imageio.ImageIO;

/** Checks a skin PNG (64x64, or legacy 64x32) and re-encodes it as Minecraft would use it: a 64x64 ARGB PNG. */
public final class SkinPixels {
    public record Decoded(byte[] png, boolean slim, boolean legacy) {}
    private static final byte[] SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};

    public static Decoded decode(byte[] data) throws IOException {
        // PNG requires IHDR as the first chunk, with its type at bytes 12..15. Width and height
        // follow at 16..23, so 24 bytes is the least that can be checked.
        if (data == null || data.length < 24 || data.length > 1_048_576 || !Arrays.equals(data, 0, 8, SIGNATURE, 0, 8)
                || !new String(data, 12, 4, StandardCharsets.US_ASCII).equals("IHDR"))
            throw new IOException("Not a PNG skin (a PNG file under 1 MB is needed)");
        // Size from the header, before any pixels are decoded
        ByteBuffer header = ByteBuffer.wrap(data, 16, 8);
        // PNG stores these big-endian, which is ByteBuffer's default order.
        int width = header.getInt(), height = header.getInt();
        if (width != 64 || height != 64 && height != 32) throw new IOException("A skin must be 64x64 or 64x32 pixels, not " + width + "x" + height);
        BufferedImage source = ImageIO.read(new ByteArrayInputStream(data));
        // The decoded image must agree with the header size checked above.
        if (source == null || source.getWidth() != 64 || source.getHeight() != height) throw new IOException("Unreadable PNG skin");
        // A new ARGB image starts fully transparent, so a 64x32 skin leaves the lower half clear
        // until the mirroring fills it.
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < height; y++) for (int x = 0; x < 64; x++) image.setRGB(x, y, source.getRGB(x, y));
        boolean legacy = height == 32;
        if (legacy) {
            // The right leg and arm, mirrored face by face, become the left ones in the lower half.
            mirror(image, 4, 16, 16, 32, 4, 4); mirror(image, 8, 16, 16, 32, 4, 4);
            mirror(image, 0, 20, 24, 32, 4, 12); mirror(image, 4, 20, 16, 32, 4, 12);
            mirror(image, 8, 20, 8, 32, 4, 12); mirror(image, 12, 20, 16, 32, 4, 12);
            mirror(image, 44, 16, -8, 32, 4, 4); mirror(image, 48, 16, -8, 32, 4, 4);
            mirror(image, 40, 20, 0, 32, 4, 12); mirror(image, 44, 20, -8, 32, 4, 12);
            mirror(image, 48, 20, -16, 32, 4, 12); mirror(image, 52, 20, -8, 32, 4, 12);
            // Only legacy skins get the opaque hat layer cleared.
            clearIfOpaque(image, 32, 0, 64, 32);
        }
        // Slim arms leave the last two columns of the right arm's side strip empty.
        boolean slim = !legacy;
        // Any pixel that is not fully transparent in columns 54-55, rows 20-31, means wide arms.
        // Legacy skins are always reported wide.
        for (int y = 20; y < 32; y++) for (int x = 54; x < 56; x++) if (image.getRGB(x, y) >>> 24 != 0) slim = false;
        // This must run after slim detection. The second region covers the arm columns tested
        // above, so forcing it opaque first would make every skin wide.
        opaque(image, 0, 0, 32, 16); opaque(image, 0, 16, 64, 32); opaque(image, 16, 48, 48, 64);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return new Decoded(out.toByteArray(), slim, legacy);
    }

    private static void mirror(BufferedImage image, int x, int y, int dx, int dy, int w, int h) {
        // Source column x+w-1-i lands at x+dx+i, so the w-by-h block is flipped horizontally as it
        // moves by (dx, dy).
        for (int j = 0; j < h; j++) for (int i = 0; i < w; i++) image.setRGB(x + dx + i, y + dy + j, image.getRGB(x + w - 1 - i, y + j));
    }

    // Old skins often fill the hat layer with an opaque color; a fully opaque hat layer is cleared.
    private static void clearIfOpaque(BufferedImage image, int x1, int y1, int x2, int y2) {
        // One pixel with alpha under 128 leaves the whole region untouched.
        for (int y = y1; y < y2; y++) for (int x = x1; x < x2; x++) if (image.getRGB(x, y) >>> 24 < 128) return;
        // Keeps the RGB bits and zeroes only the alpha.
        for (int y = y1; y < y2; y++) for (int x = x1; x < x2; x++) image.setRGB(x, y, image.getRGB(x, y) & 0xFFFFFF);
    }

    // Base-layer regions are always drawn opaque, so a skin cannot hide its body.
    private static void opaque(BufferedImage image, int x1, int y1, int x2, int y2) {
        for (int y = y1; y < y2; y++) for (int x = x1; x < x2; x++) image.setRGB(x, y, image.getRGB(x, y) | 0xFF000000);
    }

    private SkinPixels() {}
}
