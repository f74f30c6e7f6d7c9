/*
 * Narrows reminders to three listed effects. A non-ambient, positive-duration eligible effect
 * stamps the receive time and clears that effect's reminder state. While audible and within two
 * minutes of that stamp, ticks pass only running eligible effects to the shared RepotReminder.
 */
package com.dalvavel.state;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Gates the repot cue to a window after an eligible effect was received, and to eligible
 * effects only.
 */
public final class RepotActivity {
    public static final long WINDOW_NANOS = 120_000_000_000L;
    public static final long COOLDOWN_NANOS = 10_000_000_000L;
    private static final Set<String> ELIGIBLE = Set.of(
            "minecraft:speed", "minecraft:strength", "minecraft:fire_resistance");
    private final RepotReminder reminder = new RepotReminder();
    /**
     * Long.MIN_VALUE marks that nothing has been received, and recent then reports false.
     */
    private long receivedAt = Long.MIN_VALUE;

    public static boolean eligible(String effect) { return effect != null && ELIGIBLE.contains(effect); }

    public void received(String effect, int duration, boolean ambient, long now) {
        if (!eligible(effect) || ambient || duration <= 0) return;
        receivedAt = now; reminder.refreshed(effect);
    }

    /**
     * Exactly 120 s after receipt is no longer recent, and a clock earlier than the stamp is not
     * recent either.
     */
    public boolean recent(long now) { return receivedAt != Long.MIN_VALUE && now >= receivedAt && now - receivedAt < WINDOW_NANOS; }

    /** Advances the underlying monitor only while audible and inside the window. */
    public boolean tick(Map<String, Integer> effects, int threshold, long now, boolean audible) {
        if (!audible || !recent(now)) return false;
        Map<String, Integer> allowed = new LinkedHashMap<>();
        // Dropping ineligible ids and non-positive durations also makes the reminder prune their
        // warned and previous entries.
        effects.forEach((id, ticks) -> { if (eligible(id) && ticks > 0) allowed.put(id, ticks); });
        return reminder.tick(allowed, threshold, now, COOLDOWN_NANOS);
    }

    public void reset() { receivedAt = Long.MIN_VALUE; reminder.reset(); }
}
