package com.dalvavel.cosmetics;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class PanoramaSequenceTest {
    @Test
    void framesStayOnTheEightScenesAndHoldStillWithoutMotion() {
        boolean[] seen = new boolean[8];
        // The odd 0.37 step lands samples at varied phases, negative times included.
        for (double t = -500; t < 20_000; t += 0.37) {
            PanoramaSequence.Frame f = PanoramaSequence.sample(t, true);
            assertTrue(f.index() >= 0 && f.index() < 8 && f.next() >= 0 && f.next() < 8, "t=" + t);
            assertTrue(f.blend() >= 0 && f.blend() <= 1 && Math.abs(f.pan()) <= 1, "t=" + t);
            seen[f.index()] = true;
        }
        // Every one of the eight scenes appears in the sampled span.
        for (boolean scene : seen) assertTrue(scene);
        // Without motion, even NaN and very large times give a still frame.
        for (double t : new double[] {0, 3.5, 15.9, 1e6, Double.NaN}) {
            PanoramaSequence.Frame still = PanoramaSequence.sample(t, false);
            assertEquals(still.index(), still.next());
            assertEquals(0, still.pan());
            assertEquals(0, still.blend());
        }
    }
}
