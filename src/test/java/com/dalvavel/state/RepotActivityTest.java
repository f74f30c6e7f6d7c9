/*
 * Checks when RepotActivity warns that a potion effect is about to run out. It warns only after a
 * non-ambient eligible effect was received, once per refresh, with a cool-down shared across
 * effects, and only within WINDOW_NANOS of receipt.
 */
package com.dalvavel.state;

import java.util.Map;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class RepotActivityTest {
    /**
     * S is one second in nanoseconds and T a five-second starting time.
     */
    static final long S = 1_000_000_000L, T = 5 * S;
    static final Map<String, Integer> SPEED_LOW = Map.of("minecraft:speed", 80);

    @Test
    void warnsOnceNearExpiryOnlyAfterAnEligibleEffect() {
        RepotActivity a = new RepotActivity();
        a.received("minecraft:regeneration", 600, false, T);
        a.received("minecraft:speed", 600, true, T);
        assertFalse(a.tick(SPEED_LOW, 100, T, true)); // no eligible, non-ambient effect received yet
        a.received("minecraft:speed", 600, false, T);
        assertFalse(a.tick(Map.of("minecraft:speed", 200), 100, T, true));
        // With the last argument false nothing is warned. The same tick with it true then warns.
        assertFalse(a.tick(SPEED_LOW, 100, T + S, false));
        assertTrue(a.tick(SPEED_LOW, 100, T + S, true));
        // Speed is still low, but the warning has already been given for this refresh.
        assertFalse(a.tick(Map.of("minecraft:speed", 60), 100, T + 2 * S, true));
        Map<String, Integer> both = Map.of("minecraft:speed", 40, "minecraft:strength", 50, "minecraft:regeneration", 10);
        assertFalse(a.tick(both, 100, T + 3 * S, true)); // shared cooldown
        // Two seconds after the last warning is still within the cool-down, and eleven seconds is
        // past it.
        assertTrue(a.tick(both, 100, T + 12 * S, true));
        a.received("minecraft:speed", 600, false, T + 30 * S);
        assertTrue(a.tick(SPEED_LOW, 100, T + 31 * S, true)); // re-armed by the refresh

        RepotActivity late = new RepotActivity();
        late.received("minecraft:speed", 600, false, T);
        // A tick exactly WINDOW_NANOS after receipt is too late to warn.
        assertFalse(late.tick(SPEED_LOW, 100, T + RepotActivity.WINDOW_NANOS, true));
    }
}
