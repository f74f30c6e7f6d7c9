/*
 * Starts the client: it builds the config store, input, HUD, telemetry and presence services from
 * the mod's config folder, loads the saved config and derives the theme from it, then hooks tick,
 * HUD, tooltip and shutdown events. The static config and theme begin as defaults, so anything
 * that reads them before startup sees default values. Every other class reaches the services
 * through the static accessors. After any config change, call changed() to rebuild the theme, save
 * the file and notify PerformanceManager.
 */
package com.dalvavel;

import com.dalvavel.config.ClientConfig;
import com.dalvavel.config.ConfigStore;
import com.dalvavel.features.ClientFeatures;
import com.dalvavel.input.ClientInput;
import com.dalvavel.performance.PerformanceManager;
import com.dalvavel.presence.PresenceClient;
import com.dalvavel.render.HudRenderer;
import com.dalvavel.skins.LocalSkins;
import com.dalvavel.telemetry.ClientTelemetry;
import com.dalvavel.theme.Theme;
import com.mojang.authlib.GameProfile;

import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.item.v1.ItemTooltipCallback;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1109;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3414;
import net.minecraft.class_7923;
import net.minecraft.class_9288;
import net.minecraft.class_9334;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Client entrypoint and static facade over the config, theme and client services. */
public final class DalvaVel implements ClientModInitializer {
    public static final Logger LOG = LoggerFactory.getLogger("Blood Client");
    /**
     * Set only as the last step of onInitializeClient, so interfaceEnabled reports false until
     * every service exists; volatile makes that write visible to other threads.
     */
    public static volatile boolean ready;
    /**
     * The click sound is registered under the dalvavel:click id and played by click().
     */
    private static final class_3414 CLICK = class_3414.method_47908(class_2960.method_60654("dalvavel:click"));
    // Defaults answer the loading screen and mixins until the saved config is loaded.
    private static ClientConfig config = new ClientConfig();
    /**
     * The theme is derived from the config and is not updated on its own; changed() rebuilds it
     * each time the config is edited or replaced.
     */
    private static Theme theme = Theme.from(config);
    /**
     * These services stay null until onInitializeClient runs; changed() checks store for null for
     * that reason.
     */
    private static ConfigStore store;
    private static PresenceClient presence;
    private static ClientTelemetry telemetry;
    private static HudRenderer hud;
    private static ClientInput input;

    @Override
    public void onInitializeClient() {
        // The "dalvavel" subfolder holds config.json and profiles, and PresenceClient receives the
        // same folder.
        Path dir = FabricLoader.getInstance().getConfigDir().resolve("dalvavel");
        store = new ConfigStore(dir);
        config = store.load();
        // Rebuilt because the theme held until now came from the default config.
        theme = Theme.from(config);
        input = new ClientInput();
        hud = new HudRenderer();
        telemetry = new ClientTelemetry();
        presence = new PresenceClient(dir);
        LocalSkins.initialize();
        PerformanceManager.initialize();
        // The callbacks are registered only after every service exists, because tick, renderHud
        // and the shutdown hook use them all.
        ClientTickEvents.END_CLIENT_TICK.register(DalvaVel::tick);
        HudRenderCallback.EVENT.register((context, tickCounter) -> renderHud(context));
        ItemTooltipCallback.EVENT.register((stack, context, type, lines) -> tooltip(stack, lines));
        // On shutdown the input is restored first, then the config is saved, then skins and
        // presence are closed.
        ClientLifecycleEvents.CLIENT_STOPPING.register(client -> {
            input.restore(client);
            store.save(config);
            LocalSkins.close();
            presence.close();
        });
        ready = true;
    }

    /**
     * Runs once per client tick. The services tick in a fixed order, and presence is last so it
     * gets the appearance LocalSkins has just published.
     */
    private static void tick(class_310 mc) {
        input.tick(mc);
        ClientFeatures.tick(mc);
        hud.tick(mc);
        telemetry.tick(mc);
        LocalSkins.publishAppearance(presence);
        GameProfile self = mc.method_53462();
        // With no method_1562() the list is empty; otherwise it holds the id of each profile from
        // method_2880().
        List<UUID> players = mc.method_1562() == null ? List.of()
                : mc.method_1562().method_2880().stream().map(entry -> entry.method_2966().id()).toList();
        // Counts as connected only when field_1687 and method_1562() are both present and
        // method_1542() is false.
        boolean connected = mc.field_1687 != null && mc.method_1562() != null && !mc.method_1542();
        // Presence gets a callback that forwards its hash to joinServer together with two values
        // read from method_1548().
        presence.tick(self.id(), self.name(), players,
                hash -> mc.method_1495().joinServer(mc.method_1548().method_44717(), mc.method_1548().method_1674(), hash), connected);
    }

    private static void renderHud(class_332 context) {
        // Counted before the style check, so frames are counted even when Blood UI is off.
        PerformanceManager.frameRendered();
        if (!bloodUi()) return;
        hud.render(context, false);
        if (interfaceEnabled("crosshair")) HudRenderer.crosshair(context);
    }

    /**
     * Container contents are added as "count × name" lines. Durability and the registry id need
     * the separate "tooltips" toggle, e.g. max 250 with damage 10 shows "Durability 240 / 250".
     */
    private static void tooltip(class_1799 stack, List<class_2561> lines) {
        if (enabled("container_tooltips")) {
            class_9288 container = stack.method_58694(class_9334.field_49622);
            if (container != null) for (class_1799 item : container.method_59714()) lines.add(class_2561.method_43470(item.method_7947() + " × " + item.method_7964().getString()));
        }
        if (!enabled("tooltips")) return;
        if (stack.method_7963()) lines.add(class_2561.method_43470("Durability " + (stack.method_7936() - stack.method_7919()) + " / " + stack.method_7936()));
        lines.add(class_2561.method_43470(class_7923.field_41178.method_10221(stack.method_7909()).toString()));
    }

    public static ClientConfig config() { return config; }
    public static Theme theme() { return theme; }
    public static ConfigStore store() { return store; }
    public static PresenceClient presence() { return presence; }
    public static ClientTelemetry telemetry() { return telemetry; }
    public static HudRenderer hud() { return hud; }
    public static ClientInput input() { return input; }
    public static boolean enabled(String id) { return config.enabled(id); }
    /**
     * text() returns "" for a missing or non-text value, so the check is then false instead of
     * throwing.
     */
    public static boolean bloodUi() { return config.text("interface_style").equals("Blood UI"); }
    public static boolean interfaceEnabled(String id) { return ready && bloodUi() && enabled(id); }
    /**
     * Only stores the value, clamped or rejected by ClientConfig.set; call changed() to rebuild
     * the theme and save.
     */
    public static void editOption(String id, Object value) { config.set(id, value); }

    public static void changed() {
        theme = Theme.from(config);
        if (store != null) store.save(config);
        PerformanceManager.onConfigChanged();
    }

    /** Replaces the current config with a preset or an imported profile. */
    public static void apply(ClientConfig next) {
        // Waypoints are world data: a preset or a profile without any keeps the current ones.
        if (next.waypoints.isEmpty()) next.waypoints.addAll(config.waypoints);
        // next is modified in place before it becomes current, so the caller's object now holds
        // the copied waypoints.
        config = next;
        changed();
    }

    public static void click() {
        // Silent when ui_sound is off; otherwise the sound is given 1.0 and the ui_volume number.
        if (config.enabled("ui_sound")) class_310.method_1551().method_1483().method_4873(class_1109.method_4757(CLICK, 1.0F, (float) config.number("ui_volume")));
    }
}
