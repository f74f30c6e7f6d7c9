/*
 * Lists every cosmetic design with its slot, and answers which designs a player may pick and which
 * are equipped. Local choices are stored and matched by display name, while peers' designs are
 * looked up by id and slot. The designs in EXCLUSIVE are hidden from choices() and resolve to null
 * through equipped() until ExclusiveAccess grants their tier.
 */
package com.dalvavel.cosmetics;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

/** Every cosmetic design by slot; config stores the display name, presence shares the id. */
public final class CosmeticCatalog {
    public enum Slot { CAPE, HAT, HORNS, COMPANION, ACCESSORY, OUTFIT }
    /**
     * color is an ARGB int, and every listed design uses full alpha (0xFF).
     */
    public record Design(String id, String name, Slot slot, String description, int color) {}

    public static final List<Design> ALL = List.of(
            new Design("phoenix_wings", "Phoenix Wings", Slot.CAPE, "Ember-tipped wings that beat slowly on your back.", 0xFFD07632),
            new Design("crimson_crown", "Crimson Crown", Slot.HAT, "A gold crown with a crimson jewel at the front.", 0xFFD3AD37),
            new Design("stargazer", "Stargazer", Slot.HAT, "A tall, crooked wizard hat in night-sky indigo.", 0xFF393064),
            new Design("cloud_bucket", "Cloud Bucket", Slot.HAT, "A soft cream bucket hat with a red tag.", 0xFFF4EEE2),
            new Design("freddy_ears", "Freddy-inspired Ears", Slot.HAT, "Round brown bear ears.", 0xFF6D321D),
            new Design("indigo_ears", "Indigo Bunny Ears", Slot.HAT, "Long indigo bunny ears, one tilted.", 0xFF464E83),
            new Design("sunring", "Sunring", Slot.HAT, "A golden halo floating above your head.", 0xFFE5B537),
            new Design("skyspinner", "Skyspinner", Slot.HAT, "A four-colour propeller cap that spins.", 0xFF4DAECE),
            new Design("lunar_crescent", "Lunar Crescent", Slot.HAT, "A pale crescent moon and a star above your head.", 0xFFBFDDE9),
            new Design("spider_buddy", "Spider Buddy", Slot.HAT, "A friendly spider sitting on a web atop your head.", 0xFFC52B3F),
            new Design("bloody_crown", "Blood Sovereign", Slot.HAT, "A tall dark crown veined with blood red.", 0xFF8F1730),
            new Design("jeweled_gold_crown", "Jeweled Gold Crown", Slot.HAT, "A gold crown set with sapphires, rubies and emeralds.", 0xFFD9A83C),
            new Design("devil_horns", "Devil Horns", Slot.HORNS, "Curved horns fading from black to red.", 0xFFA92339),
            new Design("crow", "Crow", Slot.COMPANION, "A plump crow on your shoulder that takes short flights.", 0xFF253451),
            new Design("ember", "Ember", Slot.COMPANION, "A little charcoal dragon with crimson wings.", 0xFF9D293D),
            new Design("flurry", "Flurry", Slot.COMPANION, "A fluffy snow fox with a curling tail.", 0xFFEEE9D9),
            new Design("orbit", "Orbit", Slot.COMPANION, "A hovering little robot with a glowing visor.", 0xFF89DCD5),
            new Design("prism_wisp", "Prism Wisp", Slot.COMPANION, "A floating crystal wisp with golden wings.", 0xFF91DCCA),
            new Design("webspinner", "Webspinner", Slot.COMPANION, "A small spider dangling from its thread.", 0xFFE33B4D),
            new Design("ruby_waist_sword", "Ruby Waist Sword", Slot.ACCESSORY, "A ruby-hilted sword worn at the hip.", 0xFFB01E38),
            new Design("blood_mage_staff", "Blood Mage Staff", Slot.ACCESSORY, "A staff on your back with a spinning blood crystal.", 0xFFA81E3B),
            new Design("bear_hood_poncho", "Bear Hood Poncho", Slot.OUTFIT, "A cosy bear hood with a matching poncho.", 0xFFEAD9B8));

    /**
     * Both crown designs need the CROWN tier; any design not listed here is open to everyone.
     */
    private static final Map<String, ExclusiveAccess.Tier> EXCLUSIVE = Map.of(
            "bloody_crown", ExclusiveAccess.Tier.CROWN, "jeweled_gold_crown", ExclusiveAccess.Tier.CROWN);

    /**
     * Keeps the order of ALL.
     */
    public static List<Design> in(Slot slot) { return ALL.stream().filter(d -> d.slot() == slot).toList(); }
    /**
     * e.g. HAT becomes "cosmetic_hat".
     */
    public static String option(Slot slot) { return "cosmetic_" + slot.name().toLowerCase(Locale.ROOT); }

    /** "None" and the designs anyone may pick; exclusives are equipped only through their password. */
    public static String[] choices(Slot slot) {
        // "None" comes first, followed by the non-exclusive names in list order. For HAT that is 9
        // of the 11 hats, making 10 entries.
        return Stream.concat(Stream.of("None"), in(slot).stream().filter(d -> !requiresPassword(d)).map(Design::name)).toArray(String[]::new);
    }

    /** The design stored under this name, or null when it is None, unknown or a locked exclusive. */
    public static Design equipped(String name) {
        // Names are matched across all slots, and the first match decides. "Blood Sovereign" gives
        // null until CROWN is granted, and "None" matches no design.
        for (Design d : ALL) if (d.name().equals(name)) return canEquip(d) ? d : null;
        return null;
    }

    /** A peer's design by id; peers pass their own password check, so their exclusives are shown. */
    public static Design remoteEquipped(String id, Slot slot, UUID owner) {
        // There is no access check here, so an exclusive id resolves as long as its slot matches.
        for (Design d : ALL) if (d.id().equals(id) && d.slot() == slot) return d;
        return null;
    }

    /**
     * Designs without a tier are always allowed; the others depend on the session grant.
     */
    public static boolean canEquip(Design design) { return !requiresPassword(design) || ExclusiveAccess.granted(tier(design)); }
    public static boolean requiresPassword(Design design) { return tier(design) != null; }
    public static ExclusiveAccess.Tier tier(Design design) { return EXCLUSIVE.get(design.id()); }
    /**
     * The check is by id suffix, e.g. "phoenix_wings" is true.
     */
    public static boolean wings(String capeId) { return capeId.endsWith("_wings"); }

    private CosmeticCatalog() {}
}
