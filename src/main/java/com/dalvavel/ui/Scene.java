/*
 * Paints the animated menu background. One of eight shipped artworks is chosen by
 * PanoramaSequence, with a day set under light mode, and cross-faded into the next frame, then
 * dimmed by a gradient and topped with drifting particles. Motion, panning and particles turn off
 * with reduced_motion or the "Static Artwork" background. The artwork is sized to cover the screen
 * at 16:9 from 1920x1080 sources.
 */
package com.dalvavel.ui;

import com.dalvavel.DalvaVel;
import com.dalvavel.config.ClientConfig;
import com.dalvavel.cosmetics.PanoramaSequence;

import java.util.Random;

import net.minecraft.class_10799;
import net.minecraft.class_2960;
import net.minecraft.class_332;

public final class Scene {
    /**
     * Night set; both this and DAY are indexed by frame.index() and frame.next(), so those indices
     * must stay below eight.
     */
    private static final class_2960[] ART = {
            class_2960.method_60654("dalvavel:textures/gui/scene.png"),
            class_2960.method_60654("dalvavel:textures/gui/scene_alt.png"),
            class_2960.method_60654("dalvavel:textures/gui/scene_night_1.png"),
            class_2960.method_60654("dalvavel:textures/gui/scene_night_2.png"),
            class_2960.method_60654("dalvavel:textures/gui/scene_night_3.png"),
            class_2960.method_60654("dalvavel:textures/gui/scene_night_4.png"),
            class_2960.method_60654("dalvavel:textures/gui/scene_night_5.png"),
            class_2960.method_60654("dalvavel:textures/gui/scene_night_6.png")
    };
    private static final class_2960[] DAY = {
            class_2960.method_60654("dalvavel:textures/gui/scene_day.png"),
            class_2960.method_60654("dalvavel:textures/gui/scene_day_alt.png"),
            class_2960.method_60654("dalvavel:textures/gui/scene_day_1.png"),
            class_2960.method_60654("dalvavel:textures/gui/scene_day_2.png"),
            class_2960.method_60654("dalvavel:textures/gui/scene_day_3.png"),
            class_2960.method_60654("dalvavel:textures/gui/scene_day_4.png"),
            class_2960.method_60654("dalvavel:textures/gui/scene_day_5.png"),
            class_2960.method_60654("dalvavel:textures/gui/scene_day_6.png")
    };
    /**
     * Holds 64 particle slots; the particles option is used as a loop bound over these arrays, so
     * it must stay at or below 64.
     */
    private static final float[] X = new float[64], Y = new float[64], SPEED = new float[64];
    static {
        // Seed 19 gives the same particle layout every run; speeds range from 0.012 to 0.032
        // screen heights per second.
        Random r = new Random(19);
        for (int i = 0; i < X.length; i++) { X[i] = r.nextFloat(); Y[i] = r.nextFloat(); SPEED[i] = .012F + r.nextFloat() * .020F; }
    }

    public static void draw(class_332 context, int width, int height, int mouseX, int mouseY, boolean particles) {
        ClientConfig config = DalvaVel.config();
        String pack = config.text("background");
        boolean motion = !config.enabled("reduced_motion") && !pack.equals("Static Artwork");
        double time = System.nanoTime() / 1_000_000_000D;
        PanoramaSequence.Frame frame = PanoramaSequence.sample(time, motion);
        int index = frame.index();
        class_2960[] shipped = config.enabled("light_mode") ? DAY : ART;
        class_2960 image = shipped[index];

        // Overscan leaves room for panning without exposing the edges.
        int overscan = motion ? Math.max(12, (int) (width * .11D)) : 0;
        // Fits to width first at 16:9, then to height if too short. For example, 1000x700 with
        // overscan 110 gives width 1220 and height 686, which is below 920, so the size becomes
        // 1635x920.
        int artWidth = width + overscan * 2, artHeight = artWidth * 9 / 16;
        if (artHeight < height + overscan * 2) { artHeight = height + overscan * 2; artWidth = artHeight * 16 / 9; }
        // frame.pan() scales the overscan; Subtle Parallax adds up to ±3 px horizontally and ±2 px
        // vertically following the cursor.
        int panX = motion ? (int) (overscan * frame.pan()) : 0, panY = 0;
        if (motion && pack.equals("Subtle Parallax")) {
            panX += (int) ((mouseX / (double) Math.max(width, 1) - .5D) * 6);
            panY = (int) ((mouseY / (double) Math.max(height, 1) - .5D) * 4);
        }
        context.method_25302(class_10799.field_56883, image, (width - artWidth) / 2 + panX,
                (height - artHeight) / 2 + panY, 0, 0, artWidth, artHeight, 1920, 1080, 1920, 1080);
        if (frame.blend() > 0D) {
            float blend = (float) frame.blend();
            // Puts alpha from the blend in the top byte and keeps RGB white, so only transparency
            // changes; a blend of 0.5 gives 0x7FFFFFFF.
            int incomingAlpha = (int) (255 * blend) << 24 | 0x00FFFFFF;
            context.method_25293(class_10799.field_56883, shipped[frame.next()],
                    (width - artWidth) / 2 + overscan, (height - artHeight) / 2, 0, 0,
                    artWidth, artHeight, 1920, 1080, 1920, 1080, incomingAlpha);
        }
        context.method_25296(0, 0, width, height,
                config.enabled("light_mode") ? 0x58FFFFFF : 0x2005080E,
                config.enabled("light_mode") ? 0x88F3F6FA : 0xA008090E);

        if (particles && motion) {
            int density = (int) config.number("particles");
            for (int i = 0; i < density; i++) {
                // Each particle sways ±4 px sideways around its seeded column.
                int px = (int) (X[i] * width + Math.sin(time * .4D + i) * 4);
                // Y drifts upward over time and wraps; the double modulo keeps the value in [0,1)
                // when the subtraction goes negative.
                int py = (int) (((Y[i] - time * SPEED[i]) % 1D + 1D) % 1D * height);
                context.method_25294(px, py, px + 1, py + 2, config.enabled("light_mode") ? 0x40754455 : 0x70E84655);
            }
        }
    }

    private Scene() {}
}
