/*
 * Feeds one Sodium version string at a time to Compatibility.evaluate and checks its status
 * against the verified build. Only versions rated older may carry an "older than the verified"
 * warning.
 */
package com.dalvavel.performance;

import com.dalvavel.performance.Compatibility.SodiumStatus;

import java.util.Map;

import org.junit.jupiter.api.Test;

import static com.dalvavel.performance.Compatibility.SodiumStatus.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

class CompatibilityTest {
    @Test void sodiumComparedWithTheVerifiedBuild() {
        // Text after "+" does not change the result, and a pre-release of 0.8.14 counts as older.
        // 0.10.0-beta.1 counts as newer than 0.8.15, so the parts are compared as numbers, not as
        // text.
        Map<String, SodiumStatus> versions = Map.of("0.8.9+mc1.21.11", OLDER_THAN_VERIFIED, "0.8.14-beta.2", OLDER_THAN_VERIFIED,
                "0.8.14+mc1.21.11", VERIFIED, "0.8.14", VERIFIED, "0.8.15", NEWER_THAN_VERIFIED, "0.10.0-beta.1+mc1.21.11", NEWER_THAN_VERIFIED);
        versions.forEach((version, status) -> {
            Compatibility.Report report = Compatibility.evaluate(Map.of("sodium", version), false);
            assertEquals(status, report.sodiumStatus(), version);
            assertEquals(status == OLDER_THAN_VERIFIED, report.warnings().stream().anyMatch(w -> w.contains("older than the verified")), version);
        });
    }
}
