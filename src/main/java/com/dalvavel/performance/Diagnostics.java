/*
 * Builds the text lines of a performance report. Its inputs are the Compatibility report, a
 * FrameStats snapshot, ParticleWorkload counters and world values cached by sampleWorkload, plus
 * heap and garbage-collector totals read when the report is built. All state is static.
 * resetBaselines records the GC totals the report subtracts, and sampleWorkload must run
 * periodically for the world lines to hold real values. Without sampling, the chunk and entity
 * lines show -1.
 */
package com.dalvavel.performance;

import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.class_310;

/**
 * Assembles the performance diagnostics report. Frame statistics come from a
 * caller-owned {@link FrameStats} snapshot.
 */
public final class Diagnostics {
    /**
     * Both baselines start at zero, so before any reset the report shows GC activity since the JVM
     * started.
     */
    private static long baselineGcCollections;
    private static long baselineGcTimeMillis;
    /**
     * -1, NaN and the empty string mean no sample yet; NaN drops the rate suffix from the chunk
     * line.
     */
    private static int lastLoadedChunks = -1;
    private static long lastChunkSampleNanos;
    private static double chunkLoadsPerSecond = Double.NaN;
    private static int lastEntityCount = -1;
    private static String lastParticleDebug = "";

    private Diagnostics() {}

    /** Resets the GC baseline and the sampled workload values. */
    public static void resetBaselines() {
        long[] gc = gcTotals();
        baselineGcCollections = gc[0];
        baselineGcTimeMillis = gc[1];
        // Clearing the chunk sample makes the next sampleWorkload only store a baseline before any
        // rate is computed.
        lastLoadedChunks = -1;
        lastChunkSampleNanos = 0L;
        chunkLoadsPerSecond = Double.NaN;
        lastEntityCount = -1;
        lastParticleDebug = "";
    }

    /**
     * Cheap periodic workload probe. Outside a world every value goes back to its
     * sentinel. Chunk figures are net load/unload activity, NOT mesh rebuild counters.
     */
    public static void sampleWorkload(class_310 mc) {
        if (mc == null || mc.field_1687 == null) {
            lastLoadedChunks = -1;
            lastEntityCount = -1;
            lastParticleDebug = "";
            chunkLoadsPerSecond = Double.NaN;
            return;
        }
        int chunks = mc.field_1687.method_2935().method_14151();
        long now = System.nanoTime();
        // A rate needs an earlier sample, so the first sample after a reset or after leaving a
        // world just stores the baseline.
        if (lastLoadedChunks >= 0 && lastChunkSampleNanos > 0L) {
            // Example: 400 chunks, then 460 two seconds later, gives +30.0/s, and a drop gives a
            // negative rate. The seconds > 0 check avoids dividing by zero and keeps the old rate.
            double seconds = (now - lastChunkSampleNanos) / 1e9;
            if (seconds > 0) chunkLoadsPerSecond = (chunks - lastLoadedChunks) / seconds;
        }
        lastLoadedChunks = chunks;
        lastChunkSampleNanos = now;
        lastEntityCount = mc.field_1687.method_18120();
        lastParticleDebug = mc.field_1713 == null ? "" : mc.field_1713.method_3052();
    }

    public static List<String> reportLines(class_310 mc, Compatibility.Report compatibility,
                                           FrameStats.Snapshot frames, ParticleWorkload particles) {
        List<String> out = new ArrayList<>();
        out.add("=== Blood Client performance diagnostics ===");

        String rendererLine = "Renderer: " + compatibility.renderer();
        if (compatibility.sodiumPresent()) {
            // As a switch expression it must cover every constant; ABSENT cannot reach here
            // because sodiumPresent() excludes it.
            rendererLine += " " + compatibility.sodiumVersion() + switch (compatibility.sodiumStatus()) {
                case VERIFIED -> " (verified build for 1.21.11)";
                case OLDER_THAN_VERIFIED -> " (older than verified " + Compatibility.VERIFIED_SODIUM_VERSION + ")";
                case NEWER_THAN_VERIFIED -> " (newer than verified " + Compatibility.VERIFIED_SODIUM_VERSION + ")";
                case ABSENT -> "";
            };
        }
        out.add(rendererLine);
        // Vanilla's own FPS counter, for comparison with the frame stats below.
        if (mc != null) out.add("Minecraft FPS counter: " + mc.method_47599());

        // With no samples the snapshot holds only zeros and NaN, so a hint is printed instead.
        if (frames.samples() == 0) {
            out.add("Frame times: no samples yet (join a world first).");
        } else {
            out.add(String.format(Locale.ROOT, "Frames sampled: %d (%,d recorded, %d >1s gaps excluded)",
                    frames.samples(), frames.totalRecorded(), frames.gapsExcluded()));
            out.add(String.format(Locale.ROOT, "Average: %.1f FPS | mean %.2f ms | p50 %.2f | p95 %.2f | p99 %.2f | worst %.2f ms",
                    frames.averageFps(), frames.meanMillis(), frames.medianMillis(),
                    frames.p95Millis(), frames.p99Millis(), frames.worstMillis()));
            if (frames.hasOnePercentLow()) {
                // %% prints one percent sign through String.format; the else branch concatenates,
                // so a plain % is correct there.
                out.add(String.format(Locale.ROOT, "1%% low: %.1f FPS", frames.onePercentLowFps()));
            } else {
                out.add("1% low: not enough samples yet (need " + FrameStats.MIN_SAMPLES_FOR_LOW + ").");
            }
            out.add(String.format(Locale.ROOT, "Stutters: %d frames >25 ms, %d frames >50 ms",
                    frames.framesOver25Millis(), frames.framesOver50Millis()));
        }

        // These lines read values cached by the last sampleWorkload call, except the chunk
        // renderer stats, which are queried live.
        if (mc != null && mc.field_1687 != null) {
            String chunkLine = "Loaded chunks: " + lastLoadedChunks;
            if (!Double.isNaN(chunkLoadsPerSecond)) {
                chunkLine += String.format(Locale.ROOT, " (net %+.1f/s over last sample; loads/unloads, not mesh rebuilds)", chunkLoadsPerSecond);
            }
            out.add(chunkLine);
            out.add("Entities tracked by client: " + lastEntityCount);
            out.add("Particles (ParticleManager): " + (lastParticleDebug.isEmpty() ? "unavailable" : lastParticleDebug));
            out.add("Chunk renderer stats: " + mc.field_1769.method_3289());
        } else {
            out.add("World workload: not in a world.");
        }
        out.add(String.format(Locale.ROOT,
                "Particles observed this session: %,d requested, %,d suppressed by your existing particle-control settings",
                particles.requested(), particles.suppressedByUserSettings()));

        Runtime runtime = Runtime.getRuntime();
        // Used heap is total minus free memory, divided down to whole MiB; 1,610,612,736 total
        // minus 536,870,912 free gives 1,024.
        long usedMiB = (runtime.totalMemory() - runtime.freeMemory()) / (1024 * 1024);
        long maxMiB = runtime.maxMemory() / (1024 * 1024);
        long[] gc = gcTotals();
        // %+,d prints signed changes since the baseline, e.g. +12 collections.
        out.add(String.format(Locale.ROOT, "Heap: %,d / %,d MiB | GC since start/reset: %+,d collections, %+,d ms (observed only; GC is never forced)",
                usedMiB, maxMiB, gc[0] - baselineGcCollections, gc[1] - baselineGcTimeMillis));

        // Warnings come before notes, each in the order evaluate added them.
        for (String warning : compatibility.warnings()) out.add("Warning: " + warning);
        for (String note : compatibility.notes()) out.add("Note: " + note);
        return out;
    }

    private static long[] gcTotals() {
        long collections = 0L; // undefined (-1) JMX values are skipped, not summed.
        long timeMillis = 0L;
        // Sums over every collector bean the JVM reports.
        for (GarbageCollectorMXBean bean : ManagementFactory.getGarbageCollectorMXBeans()) {
            long count = bean.getCollectionCount();
            long time = bean.getCollectionTime();
            if (count > 0L) collections += count;
            if (time > 0L) timeMillis += time;
        }
        return new long[]{collections, timeMillis};
    }
}
