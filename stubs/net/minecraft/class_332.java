// Stand-in for Minecraft's DrawContext (class_332): keeps drawn text for the example host; shapes and textures are ignored.
package net.minecraft;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix3x2fStack;
import org.joml.Quaternionf;
import org.joml.Vector2f;
import org.joml.Vector3f;

public class class_332 {
    /** One piece of text as drawn, at its position on screen (the pose applied). */
    public record Drawn(String text, int x, int y, int color) {}

    public final List<Drawn> texts = new ArrayList<>();
    private final int width, height;
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

    public class_332(int width, int height) { this.width = width; this.height = height; }

    public Matrix3x2fStack method_51448() { return pose; }
    public int method_51421() { return width; }
    public int method_51443() { return height; }

    /**
     * Records the text at its pose-transformed position instead of rendering glyphs, and ignores
     * the font and shadow flag, where Minecraft draws the text and, when asked, a drop shadow.
     */
    public void method_51433(class_327 font, String text, int x, int y, int color, boolean shadow) {
        if (text == null || (color >>> 24) == 0) return;
        Vector2f at = pose.transformPosition(x, y, new Vector2f());
        texts.add(new Drawn(text, Math.round(at.x), Math.round(at.y), color));
    }
    public void method_51439(class_327 font, class_2561 text, int x, int y, int color, boolean shadow) { method_51433(font, text.getString(), x, y, color, shadow); }
    public void method_51430(class_327 font, class_5481 text, int x, int y, int color, boolean shadow) { method_51433(font, text.standin$string(), x, y, color, shadow); }
    public void method_27534(class_327 font, class_2561 text, int cx, int y, int color) { method_51439(font, text, cx - font.method_27525(text) / 2, y, color, true); }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {}
    public void method_25296(int x1, int y1, int x2, int y2, int top, int bottom) {}
    public void method_73198(int x, int y, int w, int h, int color) {}
    /**
     * No clipping happens here, so text drawn outside the rectangle is still recorded, whereas
     * Minecraft limits drawing to the scissor area until it is disabled.
     */
    public void method_44379(int x1, int y1, int x2, int y2) {}
    public void method_44380() {}
    public void method_25290(RenderPipeline p, class_2960 id, int x, int y, float u, float v, int w, int h, int tw, int th) {}
    public void method_25302(RenderPipeline p, class_2960 id, int x, int y, float u, float v, int w, int h, int rw, int rh, int tw, int th) {}
    public void method_25293(RenderPipeline p, class_2960 id, int x, int y, float u, float v, int w, int h, int rw, int rh, int tw, int th, int color) {}
    public void method_52706(RenderPipeline p, class_2960 id, int x, int y, int w, int h) {}
    public void method_51427(class_1799 stack, int x, int y) {}
    public void method_70856(class_10017 state, float scale, Vector3f offset, Quaternionf rotation, Quaternionf camera, int x1, int y1, int x2, int y2) {}
}
