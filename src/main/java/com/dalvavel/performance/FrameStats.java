package com.dalvavel.performance;

import java.util.Arrays;

/**
 * Bounded recent-frame statistics with no timers, no forced GC, and bounded memory:
 * a fixed-size ring of frame durations, with snapshot percentiles computed on demand
 * from the most recent window only.
 *
 * <p>Values are frame times; FPS is derived at snapshot time, never on the record path.</p>
 */
public final class FrameStats {
    /** Minimum samples before a 1% low is reported (~5 s at 60 fps). */
    public static final int MIN_SAMPLES_FOR_LOW = 300;
    /**
     * Frames longer than 1 s increase totalRecorded and gaps but never enter the ring, so a pause
     * does not skew the percentiles.
     */
    private static final long GAP_NANOS = 1_000_000_000L;
    private static final long STUTTER_25_MS_NANOS = 25_000_000L;
    private static final long STUTTER_50_MS_NANOS = 50_000_000L;

    private final long[] durations;
    private int head;
    private int size;
    private long totalRecorded;
    private long gaps;

    /**
     * The capacity floor guarantees that a full ring can always report a 1% low.
     */
    public FrameStats(int capacity) {
        if (capacity < MIN_SAMPLES_FOR_LOW) {
            throw new IllegalArgumentException("capacity must be >= " + MIN_SAMPLES_FOR_LOW);
        }
        durations = new long[capacity];
    }

    /** Record one frame's duration. Non-positive values are ignored; >1 s gaps are counted but excluded. */
    public void record(long durationNanos) {
        // Non-positive durations are not counted, even in totalRecorded.
        if (durationNanos <= 0) return;
        totalRecorded++;
        if (durationNanos > GAP_NANOS) {
            gaps++;
            return;
        }
        // head is the next write slot. Once the ring is full, each write overwrites the oldest
        // frame.
        durations[head] = durationNanos;
        head = (head + 1) % durations.length;
        if (size < durations.length) size++;
    }

    /** Drop all samples for a fresh measurement window. */
    public void reset() {
        head = 0;
        size = 0;
        totalRecorded = 0;
        gaps = 0;
        // Zero filling is not needed for correctness, since size bounds every read.
        Arrays.fill(durations, 0L);
    }

    public int samples() {
        return size;
    }

    /** Immutable summary of the current window; cheap to compute on demand. */
    public Snapshot snapshot() {
        if (size == 0) {
            return new Snapshot(0, totalRecorded, gaps, 0, 0, 0, 0, 0, Double.NaN, 0, 0, 0);
        }
        long[] sorted = new long[size];
        // Copying slots 0..size-1 is always right. Before the ring wraps, the data sits there, and
        // after it wraps, size equals the array length.
        System.arraycopy(durations, 0, sorted, 0, size);
        Arrays.sort(sorted);

        long sum = 0;
        int over25 = 0;
        int over50 = 0;
        for (long v : sorted) {
            sum += v;
            if (v > STUTTER_50_MS_NANOS) {
                over50++;
                over25++;
            } else if (v > STUTTER_25_MS_NANOS) {
                over25++;
            }
        }
        double meanNanos = (double) sum / size;

        // 1% low: mean FPS of the slowest 1% of frames in the window, taken by mean
        // frame TIME (never by averaging FPS per frame).
        double onePercentLow = Double.NaN;
        if (size >= MIN_SAMPLES_FOR_LOW) {
            // For example, 350 samples give ceil(3.5) = 4 slowest frames, and 420 give 5.
            int worstCount = Math.max(1, (int) Math.ceil(size * 0.01));
            long worstSum = 0;
            for (int i = size - worstCount; i < size; i++) worstSum += sorted[i];
            // Worst frames averaging 40 ms give 25 FPS.
            onePercentLow = 1e9 / ((double) worstSum / worstCount);
        }

        return new Snapshot(
                size,
                totalRecorded,
                gaps,
                1e9 / meanNanos,
                meanNanos / 1e6,
                percentile(sorted, 50) / 1e6,
                percentile(sorted, 95) / 1e6,
                percentile(sorted, 99) / 1e6,
                onePercentLow,
                sorted[size - 1] / 1e6,
                over25,
                over50);
    }

    private static long percentile(long[] sortedAscending, double percentile) {
        // This is the nearest-rank method. For p50 of 5 samples, ceil(2.5) - 1 = index 2, the
        // middle value. The clamp keeps a 0th percentile at index 0.
        int index = (int) Math.ceil(percentile / 100.0 * sortedAscending.length) - 1;
        return sortedAscending[Math.max(0, Math.min(sortedAscending.length - 1, index))];
    }

    /** Immutable window summary. Frame-time fields are milliseconds; FPS fields are rates. */
    public record Snapshot(int samples, long totalRecorded, long gapsExcluded,
                           double averageFps, double meanMillis, double medianMillis,
                           double p95Millis, double p99Millis,
                           double onePercentLowFps, double worstMillis,
                           int framesOver25Millis, int framesOver50Millis) {
        public boolean hasOnePercentLow() {
            return !Double.isNaN(onePercentLowFps);
        }
    }
}
