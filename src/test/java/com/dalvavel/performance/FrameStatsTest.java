/*
 * Checks FrameStats, which keeps a capacity-300 window of frame durations in nanoseconds and
 * reports millisecond percentiles, stutter counts and the 1% low frame rate.
 */
package com.dalvavel.performance;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class FrameStatsTest {
    static final long MS = 1_000_000;

    @Test
    void percentilesStuttersAndOnePercentLow() {
        FrameStats s = new FrameStats(300);
        // Zero and negative durations are not counted. The 2 s frame counts toward totalRecorded
        // (101) but is set aside as a gap. That leaves the 100 samples 1 to 100 ms: mean 50.5,
        // frames over 25 ms are 26..100, which is 75.
        s.record(0);
        s.record(-5);
        s.record(2_000 * MS);
        for (int i = 100; i >= 1; i--) s.record(i * MS);
        FrameStats.Snapshot a = s.snapshot();
        assertEquals(100, a.samples());
        assertEquals(101, a.totalRecorded());
        assertEquals(1, a.gapsExcluded());
        assertEquals(50.5, a.meanMillis(), 1e-9);
        assertEquals(50, a.medianMillis());
        assertEquals(95, a.p95Millis());
        assertEquals(99, a.p99Millis());
        assertEquals(100, a.worstMillis());
        assertEquals(75, a.framesOver25Millis());
        assertEquals(50, a.framesOver50Millis());
        assertFalse(a.hasOnePercentLow());
        // 300 new samples push the earlier 100 out of the capacity-300 window. The three 40 ms
        // frames are the worst 1%, so the 1% low is 1000 / 40 = 25 fps.
        for (int i = 0; i < 300; i++) s.record(i < 3 ? 40 * MS : 10 * MS);
        FrameStats.Snapshot b = s.snapshot();
        assertEquals(300, b.samples());
        assertEquals(40, b.worstMillis());
        assertEquals(25, b.onePercentLowFps(), 1e-9);
    }
}
