/*
 * Normalizes shield display data: non-finite progress becomes 0, other progress is clamped to
 * [0,1], and disabled holds only while equipped.
 */
package com.dalvavel.state;

/** Immutable shield-cooldown presentation result. */
public record ShieldState(boolean equipped, boolean disabled, double progress) {
    public ShieldState {
        progress = Double.isFinite(progress) ? Math.clamp(progress, 0, 1) : 0;
        disabled = equipped && disabled;
    }
    /**
     * E.g. progress 0.456 with percent gives "Disabled 46%".
     */
    public String label(boolean percent) { return !equipped ? "No shield" :
            disabled ? "Disabled" + (percent ? " " + Math.round(progress * 100) + "%" : "") : "Ready"; }
    public int rgb(int ready, int blocked) { return !equipped ? 0xA0A0A0 : disabled ? blocked : ready; }
}
