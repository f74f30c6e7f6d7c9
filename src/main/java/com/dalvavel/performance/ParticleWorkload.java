package com.dalvavel.performance;

import java.util.concurrent.atomic.LongAdder;

/**
 * Particle accounting for the performance report. Counts two observed events:
 * <ul>
 *   <li>particle requests;</li>
 *   <li>requests suppressed by the user's existing particle-control settings.</li>
 * </ul>
 * Both values count this client's observed events and are NOT the particle count
 * rendered on screen. LongAdder keeps the counters safe for callers on any thread.
 */
public final class ParticleWorkload {
    private final LongAdder requested = new LongAdder();
    private final LongAdder suppressedByUserSettings = new LongAdder();

    public void recordRequest() {
        requested.increment();
    }

    public void recordSuppressed() {
        suppressedByUserSettings.increment();
    }

    /**
     * Each sum is a momentary total. The two getters are not read atomically together.
     */
    public long requested() {
        return requested.sum();
    }

    public long suppressedByUserSettings() {
        return suppressedByUserSettings.sum();
    }

    /**
     * Increments that race with reset may survive it, because LongAdder resets exactly only
     * without concurrent updates.
     */
    public void reset() {
        requested.reset();
        suppressedByUserSettings.reset();
    }
}
