/*
 * Builds the text shown by each HUD entry, keyed by a string id such as "speed" or "waypoints".
 * PREVIEWS holds fixed sample text for those ids, while sample reads the live client, world,
 * config and telemetry and returns the current text, or null when there is no player or world or
 * the id is unknown. Two pieces of static state link calls: the "waypoints" case rewrites
 * markerColors, which color then reads, and the "pack_display" case keeps its text until
 * PerformanceManager.resourceGeneration changes.
 */
package com.dalvavel.render;

import com.dalvavel.DalvaVel;
import com.dalvavel.config.ClientConfig;
import com.dalvavel.config.Waypoint;
import com.dalvavel.modules.world.WorldScope;
import com.dalvavel.performance.PerformanceManager;
import com.dalvavel.telemetry.ClientTelemetry;
import com.dalvavel.telemetry.ElapsedTimer;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.class_1297;
import net.minecraft.class_1541;
import net.minecraft.class_1747;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1944;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_310;
import net.minecraft.class_3288;
import net.minecraft.class_3532;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_7923;

/**
 * Holds only static members, so the cached pack text and marker colors are shared by every caller.
 */
public final class ExtraHud {
    /**
     * Fixed sample text keyed by the same ids that sample switches on; a "\n" inside a value marks
     * an entry that spans several lines.
     */
    public static final Map<String, String> PREVIEWS = Map.ofEntries(
            Map.entry("speed", "Speed  4.32 b/s"),
            Map.entry("biome", "Biome  minecraft:plains"),
            Map.entry("light", "Light  Block 0 / Sky 15"),
            Map.entry("day_counter", "Day  12"),
            Map.entry("server_address", "Server  example.invalid"),
            Map.entry("playtime", "Playtime  00:23:41"),
            Map.entry("stopwatch", "Stopwatch  00:01:25  [paused]"),
            Map.entry("potion_counter", "Potions  3"),
            Map.entry("arrow_counter", "Arrows  64"),
            Map.entry("block_counter", "Blocks  128"),
            Map.entry("pack_display", "Packs  Default"),
            Map.entry("held_item", "Diamond Sword x1\nDurability  1500 / 1561"),
            Map.entry("inventory_summary", "Inventory  12 / 36 slots\nItems  248"),
            Map.entry("player_count", "Tab players  8"),
            Map.entry("entity_count", "Client entities  42"),
            Map.entry("chunk_position", "Chunk  7 / -2\nLocal  8 / 12"),
            Map.entry("movement_status", "Movement  Walking"),
            Map.entry("mount_info", "Mount  Horse\nClient velocity  6.2 b/s"),
            Map.entry("block_indicator", "Block  Stone\nXYZ  120 / 64 / -20  3.2m"),
            Map.entry("target_info", "Target  Cow\nminecraft:cow  2.5m"),
            Map.entry("waypoints", "Waypoints\nHome  125m  R 35°"),
            Map.entry("tnt_timer", "TNT  2.4s  12m"),
            Map.entry("health_food", "Health  20.0 + 0.0\nArmor  20 / Food 20"),
            Map.entry("death_info", "Death XYZ  120 / 64 / -20\nminecraft:overworld")
    );

    /**
     * One ARGB color per waypoint line, in the order of the most recent "waypoints" sample; it
     * stays empty until that case first runs, so color returns its fallback before then.
     */
    private static int[] markerColors = new int[0];
    /**
     * Starts null, so the first "pack_display" sample always builds the text even if the
     * generation already matches.
     */
    private static String packDisplayCache;
    private static long packDisplayGeneration = -1;

    /**
     * Locale.ROOT keeps '.' as the decimal mark whatever the system locale is, so 4.32 never
     * becomes 4,32.
     */
    private static String fmt(String pattern, Object... values) {
        return String.format(Locale.ROOT, pattern, values);
    }

    /**
     * Keeps max - 1 characters and adds an ellipsis, so a cut result is exactly max long; for
     * example ("abcdef", 4) gives "abc…". Every caller passes 30 or more.
     */
    private static String trim(String input, int max) {
        return input.length() <= max ? input : input.substring(0, max - 1) + "…";
    }

    public static int color(String id, int index, int fallback) {
        return id.equals("waypoints") && index > 0 && index <= markerColors.length ? markerColors[index - 1] : fallback;
    }

    /**
     * Adds up method_7947 over every slot of method_31548 whose stack passes the predicate. It
     * reads field_1724 without a check, so it is only called from sample after the null test.
     */
    private static int count(class_310 client, Predicate<class_1799> predicate) {
        int total = 0;
        var inventory = client.field_1724.method_31548();
        for (int i = 0; i < inventory.method_5439(); i++) {
            class_1799 stack = inventory.method_5438(i);
            if (predicate.test(stack)) total += stack.method_7947();
        }
        return total;
    }

    public static String sample(String id, class_310 client) {
        class_746 player = client.field_1724;
        class_638 world = client.field_1687;
        ClientConfig config = DalvaVel.config();
        ClientTelemetry telemetry = DalvaVel.telemetry();
        // Returns before pos is read, so each case below may use player and world freely.
        if (player == null || world == null) return null;
        class_2338 pos = player.method_24515();
        return switch (id) {
            // Shows a dash instead of "NaN b/s" when telemetry.speed is NaN or infinite.
            case "speed" -> "Speed  " + (Double.isFinite(telemetry.speed) ? fmt("%.2f b/s", telemetry.speed) : "—");
            // Reads the biome only where method_22340 reports the position loaded; an empty key
            // Optional gives "Unregistered".
            case "biome" -> "Biome  " + (world.method_22340(pos) ? world.method_23753(pos).method_40230().map(key -> key.method_29177().toString()).orElse("Unregistered") : "Unloaded");
            case "light" -> world.method_22340(pos) ? "Light  Block " + world.method_8314(class_1944.field_9282, pos) + " / Sky " + world.method_8314(class_1944.field_9284, pos) : "Light  Unloaded";
            // Floor division by 24000 counts whole days: 300000 gives 12, and a negative value
            // such as -1 gives -1, not 0.
            case "day_counter" -> "Day  " + Math.floorDiv(world.method_8532(), 24000L);
            // Singleplayer is tested first, and a server address is cut to 64 characters.
            case "server_address" -> "Server  " + (client.method_1542() ? "Singleplayer" : client.method_1558() != null ? trim(client.method_1558().field_3761, 64) : "Unavailable");
            case "playtime" -> "Playtime  " + ElapsedTimer.format(telemetry.session.millis());
            case "stopwatch" -> "Stopwatch  " + ElapsedTimer.format(telemetry.stopwatch.millis()) + (telemetry.stopwatch.running() ? "  [running]" : "  [paused]");
            case "saturation" -> fmt("Saturation  %.1f", player.method_7344().method_7589());
            // Each counter sums stack counts through count; here three item kinds are added
            // together.
            case "potion_counter" -> "Potions  " + count(client, stack -> stack.method_31574(class_1802.field_8574) || stack.method_31574(class_1802.field_8436) || stack.method_31574(class_1802.field_8150));
            case "arrow_counter" -> "Arrows  " + count(client, stack -> stack.method_31574(class_1802.field_8107) || stack.method_31574(class_1802.field_8087) || stack.method_31574(class_1802.field_8236));
            // Counts every stack whose item is an instance of class_1747.
            case "block_counter" -> "Blocks  " + count(client, stack -> stack.method_7909() instanceof class_1747);
            case "pack_display" -> {
                long generation = PerformanceManager.resourceGeneration();
                // Rebuilds only when nothing is cached or the resource generation has moved since
                // the last build.
                if (packDisplayCache == null || generation != packDisplayGeneration) {
                    List<String> displays = new ArrayList<>();
                    for (class_3288 profile : client.method_1520().method_14444()) {
                        // Profiles for which method_14464 is true are left out of the list.
                        if (profile.method_14464()) continue;
                        displays.add(trim(profile.method_14457().getString(), 30));
                        // At most four names are kept, each cut to 30 characters.
                        if (displays.size() == 4) break;
                    }
                    // Only the first line carries the "Packs  " label; "Default" appears when
                    // every profile was skipped.
                    packDisplayCache = "Packs  " + (displays.isEmpty() ? "Default" : String.join("\n", displays));
                    packDisplayGeneration = generation;
                }
                yield packDisplayCache;
            }
            case "held_item" -> {
                class_1799 stack = player.method_6047();
                // The durability line appears only when method_7963 is true, showing remaining out
                // of maximum, for example 1561 - 61 = 1500 gives "1500 / 1561".
                yield stack.method_7960() ? "Held item  Empty" : trim(stack.method_7964().getString(), 48) + " x" + stack.method_7947() + (stack.method_7963() ? "\nDurability  " + (stack.method_7936() - stack.method_7919()) + " / " + stack.method_7936() : "");
            }
            case "inventory_summary" -> {
                int occupied = 0, items = 0;
                // Reads a fixed 36 slots whatever the inventory size, counting non-empty slots and
                // their summed item counts.
                for (int i = 0; i < 36; i++) {
                    class_1799 stack = player.method_31548().method_5438(i);
                    if (!stack.method_7960()) { occupied++; items += stack.method_7947(); }
                }
                yield "Inventory  " + occupied + " / 36 slots\nItems  " + items;
            }
            // Shows a dash when method_1562 is null.
            case "player_count" -> "Tab players  " + (client.method_1562() == null ? "—" : client.method_1562().method_45732().size());
            case "entity_count" -> "Client entities  " + world.method_18120();
            // floorDiv and floorMod by 16 keep negative coordinates right: x = 120 gives chunk 7,
            // local 8, and z = -20 gives chunk -2, local 12.
            case "chunk_position" -> "Chunk  " + Math.floorDiv(pos.method_10263(), 16) + " / " + Math.floorDiv(pos.method_10260(), 16) + "\nLocal  " + Math.floorMod(pos.method_10263(), 16) + " / " + Math.floorMod(pos.method_10260(), 16);
            // The first true test wins, so a flying player shows "Flying" even if also sneaking;
            // otherwise movement counts as walking only when the method_37267 value of
            // method_18798 exceeds 0.02.
            case "movement_status" -> "Movement  " + (player.method_31549().field_7479 ? "Flying" : player.method_6128() ? "Gliding" : player.method_5681() ? "Swimming" : player.method_5715() ? "Sneaking" : player.method_5624() ? "Sprinting" : player.method_18798().method_37267() > .02 ? "Walking" : "Idle");
            case "mount_info" -> {
                class_1297 mount = player.method_5854();
                // The per-tick velocity is scaled by 20, the game's ticks per second, to show
                // blocks per second.
                yield mount == null ? "Mount  None" : trim(mount.method_5477().getString(), 48) + fmt("\nClient velocity  %.2f b/s", mount.method_18798().method_37267() * 20.0);
            }
            // The text is built only for a class_3965 hit of kind field_1332 on a loaded position;
            // the distance runs from method_33571 to the hit point with one decimal.
            case "block_indicator" -> client.field_1765 instanceof class_3965 hit && hit.method_17783() == class_239.class_240.field_1332 && world.method_22340(hit.method_17777()) ? "Block  " + trim(world.method_8320(hit.method_17777()).method_26204().method_9518().getString(), 36) + fmt("\nXYZ  %d / %d / %d  %.1fm", hit.method_17777().method_10263(), hit.method_17777().method_10264(), hit.method_17777().method_10260(), player.method_33571().method_1022(hit.method_17784())) : "Block  No loaded target";
            // Shows the entity's name cut to 36 characters, its registry id from
            // class_7923.field_41177, and the distance to the hit point.
            case "target_info" -> client.field_1765 instanceof class_3966 hit ? "Target  " + trim(hit.method_17782().method_5477().getString(), 36) + "\n" + class_7923.field_41177.method_10221(hit.method_17782().method_5864()) + fmt("  %.1fm", player.method_33571().method_1022(hit.method_17784())) : "Target  None";
            case "waypoints" -> {
                String scope = WorldScope.key(client), dimension = world.method_27983().method_29177().toString();
                // Keeps visible markers whose scope and dimension match the current ones, nearest
                // first, capped at the "waypoint_rows" setting truncated to an int, so 3.7 allows
                // 3.
                List<Waypoint> visible = config.waypoints.stream().filter(waypoint -> waypoint.visible && waypoint.scope.equals(scope) && waypoint.dimension.equals(dimension)).sorted(Comparator.comparingDouble(waypoint -> waypoint.distance(player.method_23317(), player.method_23318(), player.method_23321()))).limit((int) config.number("waypoint_rows")).toList();
                // Recreated each call so its indexes line up with the lines built below.
                markerColors = new int[visible.size()];
                StringBuilder lines = new StringBuilder("Waypoints");
                int index = 0;
                for (Waypoint waypoint : visible) {
                    // Skips the first character of the color string and parses the rest as hex,
                    // then forces full alpha: "#33AAFF" gives 0xff33aaff.
                    markerColors[index++] = 0xff000000 | Integer.parseInt(waypoint.color.substring(1), 16);
                    // Direction to the marker relative to the player's facing; negative means to the left
                    double bearing = Math.toDegrees(Math.atan2(-(waypoint.x - player.method_23317()), waypoint.z - player.method_23321()));
                    // The sign of the method_15338 result picks the side, so -35 prints "L 35°"
                    // and 35 prints "R 35°".
                    double relative = class_3532.method_15338(bearing - player.method_36454());
                    lines.append('\n').append(waypoint.name).append(fmt("  %.0fm  %s %.0f°", waypoint.distance(player.method_23317(), player.method_23318(), player.method_23321()), relative < 0 ? "L" : "R", Math.abs(relative)));
                }
                // The header line is kept even when nothing matches, with a note below it.
                if (visible.isEmpty()) lines.append("\nNo markers in this dimension");
                yield lines.toString();
            }
            case "tnt_timer" -> {
                List<class_1541> tnts = new ArrayList<>();
                double range = config.number("tnt_range");
                // Compares squared distances with range squared, so a range of 12 admits entities
                // up to 144 squared blocks away.
                for (class_1297 entity : world.method_18112()) if (entity instanceof class_1541 tnt && player.method_5858(entity) <= range * range) tnts.add(tnt);
                // Sorts ascending by method_6969, so the soonest entries come first, and only the
                // first four are printed.
                tnts.sort(Comparator.comparingInt(class_1541::method_6969));
                StringBuilder lines = new StringBuilder();
                for (class_1541 tnt : tnts.subList(0, Math.min(4, tnts.size()))) {
                    if (!lines.isEmpty()) lines.append('\n');
                    // Negative values are clamped to 0, then ticks divide by 20 for seconds: 48
                    // gives 2.4s.
                    lines.append(fmt("TNT  %.1fs  %.0fm", Math.max(0, tnt.method_6969()) / 20d, player.method_5739(tnt)));
                }
                // An empty builder means nothing passed the range test.
                yield lines.isEmpty() ? "TNT  None tracked in range" : lines.toString();
            }
            case "health_food" -> fmt("Health  %.1f + %.1f\nArmor  %d / Food %d", player.method_6032(), player.method_6067(), player.method_6096(), player.method_7344().method_7586());
            // Passes telemetry.death through unchanged, with no label added.
            case "death_info" -> telemetry.death;
            // Unknown ids return null, the same value used when the player or world is missing.
            default -> null;
        };
    }
}
