/*
 * Pausable elapsed-time counter. Finished run spans are summed in nanoseconds, and millis adds the
 * current span while running. The clock can be injected and defaults to System.nanoTime.
 */
package com.dalvavel.telemetry;

import java.util.Locale;
import java.util.function.LongSupplier;

/** Pausable session timer driven by an injectable clock. */
public final class ElapsedTimer {
    private final LongSupplier clock;
    private long accumulated;
    private long start;
    private boolean running;

    public ElapsedTimer() {
        this(System::nanoTime);
    }

    public ElapsedTimer(LongSupplier clock) {
        this.clock = clock;
    }

    public void start() {
        if (!running) {
            start = clock.getAsLong();
            running = true;
        }
    }

    public void pause() {
        if (running) {
            // A negative span from a clock stepping backwards counts as zero.
            accumulated += Math.max(0L, clock.getAsLong() - start);
            running = false;
        }
    }

    public void toggle() {
        if (running) pause();
        else start();
    }

    /**
     * Resetting while running restarts the current span from now; it does not stop the timer.
     */
    public void reset() {
        accumulated = 0L;
        start = clock.getAsLong();
    }

    public boolean running() {
        return running;
    }

    public long millis() {
        return (accumulated + (running ? Math.max(0L, clock.getAsLong() - start) : 0L)) / 1_000_000L;
    }

    public static String format(long totalMillis) {
        // Negative input formats as zero, and hours do not wrap. For example, 3,723,000 ms gives
        // 01:02:03.
        long seconds = Math.max(0L, totalMillis) / 1000L;
        return String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
