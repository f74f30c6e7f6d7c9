/*
 * Drives the /bloodperf command through ExampleHost. After joining and four frames, the report has
 * a "Frames sampled:" line. Reset answers with one confirmation line, and the next report shows
 * the no-samples message instead of frame times.
 */
package com.dalvavel.performance;

import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.ExampleHost;

import static org.junit.jupiter.api.Assertions.*;

class BloodPerfTest {
    @Test void reportCountsFramesUntilReset(@TempDir Path dir) throws Exception {
        ExampleHost host = new ExampleHost(dir);
        host.handle("join Player");
        for (int i = 0; i < 4; i++) host.handle("frame");
        assertTrue(host.handle("/bloodperf").stream().anyMatch(l -> l.startsWith("Frames sampled: ")));
        assertEquals(List.of("Blood performance diagnostics reset."), host.handle("/bloodperf reset"));
        assertTrue(host.handle("/bloodperf").contains("Frame times: no samples yet (join a world first)."));
    }
}
