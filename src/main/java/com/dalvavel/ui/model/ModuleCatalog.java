/*
 * Answers menu queries about the module Registry: the list of categories, a module list narrowed
 * by group, filter mode and search text, and whether an option id belongs on a module's settings
 * page. Each call reads Registry.MODULES or Registry.OPTIONS directly, and the class keeps no
 * state.
 */
package com.dalvavel.ui.model;

import com.dalvavel.config.Option;
import com.dalvavel.modules.Registry;

import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Predicate;

public final class ModuleCatalog {
    private ModuleCatalog() {}

    public static List<String> groups() {
        // distinct keeps encounter order, so categories appear in the order their first module is
        // registered.
        return Registry.MODULES.stream().map(com.dalvavel.modules.Module::category).distinct().toList();
    }

    /**
     * Group "All" skips the category check. Filter "Enabled" keeps modules whose id the predicate
     * accepts, "HUD" keeps modules whose hud() is true, and any other value applies neither rule.
     * A blank query matches everything. Otherwise matching is a lowercase substring test over
     * name, category, description and id joined by spaces, so "zoom movement" would match a module
     * named Zoom in category Movement.
     */
    public static List<com.dalvavel.modules.Module> filter(String group, String query, String filter, Predicate<String> enabled) {
        String search = query.strip().toLowerCase(Locale.ROOT);
        return Registry.MODULES.stream()
                .filter(module -> group.equals("All") || module.category().equals(group))
                .filter(module -> !filter.equals("Enabled") || enabled.test(module.id()))
                .filter(module -> !filter.equals("HUD") || module.hud())
                .filter(module -> search.isEmpty() || (module.name() + ' ' + module.category() + ' ' + module.description() + ' ' + module.id()).toLowerCase(Locale.ROOT).contains(search))
                .toList();
    }

    /** Whether an option is listed among the given module's settings. */
    public static boolean owns(String module, String option) {
        // An option whose id equals the module's always belongs to it. Beyond that, each module
        // claims options by prefix or exact id, and modules not listed claim nothing else.
        return module.equals(option) || switch (module) {
            case "skin_layers" -> option.startsWith("skin_layers_");
            case "block_outlines" -> option.startsWith("block_outlines_");
            case "crosshair" -> option.startsWith("crosshair_");
            case "fov_changer" -> option.equals("fov_multiplier");
            case "zoom" -> option.startsWith("zoom_");
            case "scoreboard" -> option.startsWith("scoreboard_");
            case "title_tweaks" -> option.startsWith("title_");
            case "boss_bar" -> option.startsWith("boss_");
            case "effects" -> option.startsWith("effects_");
            // viewmodel claims every registered option in group "Viewmodel" except the three ids
            // listed. An id missing from the registry is never claimed.
            case "viewmodel" -> { Option target = Registry.OPTIONS.get(option); yield target != null && target.group().equals("Viewmodel") && !Set.of("fov_changer", "fov_multiplier", "hide_hand").contains(option); }
            case "waypoints" -> option.equals("waypoint_rows");
            case "opponent_armor" -> option.equals("opponent_seconds");
            case "uhc_overlay" -> option.startsWith("uhc_overlay_");
            case "shield_status" -> option.startsWith("shield_status_");
            case "item_physics" -> option.startsWith("item_physics_");
            case "item_optimizer" -> option.startsWith("item_optimizer_");
            // counter and cooldown both claim count_item, so that option shows under both modules.
            case "counter", "cooldown" -> option.equals("count_item");
            case "tnt_timer" -> option.equals("tnt_range");
            case "particle_control" -> Set.of("hide_explosion_particles", "hide_crit_particles", "hide_damage_particles").contains(option);
            // An id starting shield_status_ goes to shield_status only, even though it also starts
            // with shield_.
            case "low_shield" -> option.startsWith("shield_") && !option.startsWith("shield_status_");
            case "no_fog" -> option.startsWith("fog_");
            case "low_fire" -> option.equals("fire_offset");
            case "repot_reminder" -> option.startsWith("repot_");
            case "nametag_ping" -> option.startsWith("nametag_ping_");
            case "compact_chat" -> option.equals("chat_repeat_ms");
            // drop_prevention claims every lock_slot_ option as well as drop_confirm_ms.
            case "drop_prevention" -> option.startsWith("lock_slot_") || option.equals("drop_confirm_ms");
            default -> false;
        };
    }
}
