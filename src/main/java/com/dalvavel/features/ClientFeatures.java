/*
 * Holds shared static state for three client features: drop confirmation through DROP, a recently
 * hit target's armor readout, and a sound alert that REPOT computes from the player's status
 * effects. hit stores a target and a deadline, tick runs once per client tick to expire or reset
 * that state and feed eligible effects to REPOT, and effectReceived passes single effect events to
 * REPOT. hit, tick and effectReceived each call syncWorld first, so a new world or local player
 * object wipes every field before anything reads it. opponent and opponentLines only read the
 * stored target and re-check its expiry themselves.
 */
package com.dalvavel.features;

import com.dalvavel.DalvaVel;
import com.dalvavel.state.DropConfirm;
import com.dalvavel.state.RepotActivity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_1109;
import net.minecraft.class_1293;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_746;

public final class ClientFeatures {
    /**
     * Public so the drop mixins share one instance: DropPreventionMixin calls allow and
     * DropKeyMixin calls release.
     */
    public static final DropConfirm DROP = new DropConfirm();
    private static final RepotActivity REPOT = new RepotActivity();
    private static final class_3414 VOICE =
            class_3414.method_47908(class_2960.method_60654("dalvavel:repot"));
    /**
     * selected is the last held-item snapshot built in tick; sessionPlayer and world are compared
     * by reference in syncWorld.
     */
    private static Object selected, sessionPlayer, world;
    private static class_1657 opponent;
    /**
     * Deadline on the System.nanoTime scale; syncWorld sets it to 0.
     */
    private static long until;

    public static void hit(class_1657 target) {
        syncWorld(class_310.method_1551().field_1687);
        if (DalvaVel.enabled("opponent_armor")) {
            opponent = target;
            // Example: opponent_seconds 3.5 puts the deadline 3_500_000_000 ns after now; the long
            // cast drops any fraction of a nanosecond.
            until = System.nanoTime()
                    + (long) (DalvaVel.config().number("opponent_seconds") * 1_000_000_000.0);
        }
    }

    public static void tick(class_310 mc) {
        syncWorld(mc.field_1687);
        // Without a player or world the state is cleared and the method returns, so the code below
        // can use field_1724 without a null check.
        if (mc.field_1724 == null || mc.field_1687 == null) {
            opponent = null;
            DROP.reset();
            REPOT.reset();
            return;
        }

        class_1799 stack = mc.field_1724.method_6047();
        // List equality is element by element, so a change in slot index, item, method_57380 value
        // or count counts as a new selection and resets DROP.
        Object current = List.of(
                mc.field_1724.method_31548().method_67532(),
                stack.method_7909(),
                stack.method_57380(),
                stack.method_7947()
        );
        if (!current.equals(selected)) {
            DROP.reset();
            selected = current;
        }
        // DROP is also reset while drop_prevention is off, while field_1755 is set, or while
        // method_1569 returns false.
        if (!DalvaVel.enabled("drop_prevention") || mc.field_1755 != null || !mc.method_1569()) {
            DROP.reset();
        }

        // && binds tighter than ||, so the target is dropped when the feature is off, or when a
        // stored target has method_31481 true, method_5805 false, or is past until.
        if (!DalvaVel.enabled("opponent_armor")
                || opponent != null && (opponent.method_31481() || !opponent.method_5805() || System.nanoTime() > until)) {
            opponent = null;
        }

        // A dead player starts the reminder over.
        if (!mc.field_1724.method_5805()) {
            REPOT.reset();
            return;
        }

        // Keyed by the id string, so if two effects share an id the later one's method_5584 value
        // wins; LinkedHashMap keeps the loop's order.
        Map<String, Integer> effects = new LinkedHashMap<>();
        for (class_1293 effect : mc.field_1724.method_6026()) {
            if (RepotActivity.eligible(effect.method_5579().method_55840())
                    && !effect.method_5591() && !effect.method_48559()) {
                effects.put(effect.method_5579().method_55840(), effect.method_5584());
            }
        }
        // repot_seconds becomes ticks at 20 per second, e.g. 4.5 gives 90. The effect map is
        // passed even when the last flag is false.
        boolean alert = REPOT.tick(
                effects,
                (int) (DalvaVel.config().number("repot_seconds") * 20),
                System.nanoTime(),
                DalvaVel.enabled("repot_reminder") && mc.field_1755 == null && mc.method_1569()
        );
        if (alert) {
            mc.method_1483().method_4873(
                    class_1109.method_4757(VOICE, 1.0F, (float) DalvaVel.config().number("repot_volume")));
        }
    }

    /**
     * Compares by reference, not equals. Any change clears every field, including selected, so the
     * next tick takes a fresh snapshot instead of comparing against another session's item.
     */
    private static void syncWorld(Object level) {
        class_746 local = class_310.method_1551().field_1724;
        if (world != level || sessionPlayer != local) {
            world = level;
            sessionPlayer = local;
            selected = null;
            opponent = null;
            until = 0L;
            DROP.reset();
            REPOT.reset();
        }
    }

    public static void effectReceived(String id, int ticks, boolean ambient) {
        class_310 mc = class_310.method_1551();
        syncWorld(mc.field_1687);
        // Ignored unless there is a world and a player whose method_5805 is true, the same
        // condition under which tick keeps REPOT running.
        if (mc.field_1687 != null && mc.field_1724 != null && mc.field_1724.method_5805()) {
            REPOT.received(id, ticks, ambient, System.nanoTime());
        }
    }

    public static class_1657 opponent() {
        class_310 mc = class_310.method_1551();
        // Checks every condition again, including that field_1687 is still the world syncWorld
        // last saw, because this method and opponentLines never call syncWorld and can run between
        // ticks.
        return DalvaVel.enabled("opponent_armor")
                && mc.field_1687 == world
                && opponent != null
                && !opponent.method_31481()
                && opponent.method_5805()
                && System.nanoTime() <= until ? opponent : null;
    }

    public static String opponentLines() {
        class_1657 opponent = opponent();
        // An empty string means no valid target.
        if (opponent == null) return "";

        StringBuilder out = new StringBuilder();
        // Slots pair with letters by index. A piece with method_7963 true shows method_7936 minus
        // method_7919 (e.g. 363 and 30 give 333), an empty piece shows a dash, any other shows ∞,
        // joined by two spaces: "H:333  C:—  L:∞  B:12".
        class_1304[] slots = {class_1304.field_6169, class_1304.field_6174, class_1304.field_6172, class_1304.field_6166};
        String[] names = {"H", "C", "L", "B"};
        for (int i = 0; i < slots.length; i++) {
            class_1799 piece = opponent.method_6118(slots[i]);
            if (i > 0) out.append("  ");
            out.append(names[i]).append(':');
            if (piece.method_7960()) out.append('—');
            else if (piece.method_7963()) out.append(piece.method_7936() - piece.method_7919());
            else out.append('∞');
        }
        return out.toString();
    }

    private ClientFeatures() {
    }
}
