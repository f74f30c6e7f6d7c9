package com.dalvavel.cosmetics;

/** Menu backdrop timeline: each of the 8 scenes drifts across the overscan, then crossfades into the next. */
public final class PanoramaSequence {
    public record Frame(int index, int next, double pan, double blend) {}

    private static final int SCENES = 8;
    private static final double HOLD = 14, FADE = 2, PERIOD = HOLD + FADE;

    public static Frame sample(double seconds, boolean motion) {
        if (!motion || !Double.isFinite(seconds)) return new Frame(0, 0, 0, 0);
        double step = Math.floor(seconds / PERIOD), local = seconds - step * PERIOD;
        // Floor-based modulo keeps index within 0..7 even for negative seconds.
        int index = (int) (step - Math.floor(step / SCENES) * SCENES), next = (index + 1) % SCENES;
        // Pan runs 1 -> -1 over a scene; the incoming scene is drawn at pan 1, so the cut after the fade is seamless.
        double pan = 1 - 2 * local / PERIOD;
        // E.g. seconds 15: step 0, local 15, blend 0.5 from scene 0 towards 1; seconds 40: scene 2
        // at pan 0, no fade.
        double blend = local <= HOLD ? 0 : Math.min(1, (local - HOLD) / FADE);
        // next equals index while blend is 0, so only one scene needs drawing.
        return new Frame(index, blend > 0 ? next : index, pan, blend);
    }

    private PanoramaSequence() {}
}
