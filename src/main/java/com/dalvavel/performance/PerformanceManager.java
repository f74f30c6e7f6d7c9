/*
 * Collects client performance data and exposes it through a /bloodperf client command. initialize
 * wires Fabric events once. Every twentieth client tick samples workload through Diagnostics, and
 * frameRendered feeds frame-to-frame gaps into FRAME_STATS. Disconnect and stop clear timing
 * state, and stopping also logs a session summary. A Compatibility.Report built from the loaded
 * mod list and the no_fog setting is republished whenever no_fog flips, while the HUD text cache
 * and resourceGeneration let rendering code drop cached text and measurements after config or
 * resource changes.
 */
package com.dalvavel.performance;

import com.dalvavel.DalvaVel;
import com.mojang.brigadier.CommandDispatcher;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.minecraft.class_2561;
import net.minecraft.class_310;

public final class PerformanceManager {
	private static final FrameStats FRAME_STATS = new FrameStats(7200);
	private static final HudTextCache HUD_TEXT_CACHE = new HudTextCache(128);
	private static final ParticleWorkload PARTICLE_WORKLOAD = new ParticleWorkload();
	/**
	 * Seeded with an empty mod map and no_fog off, so compatibility() returns a report even before
	 * initialize runs; volatile so readers on other threads see each replacement.
	 */
	private static volatile Compatibility.Report compatibility = Compatibility.evaluate(Map.of(), false);
	private static boolean initialized;
	private static long lastFrameNanos;
	private static long resourceGeneration;
	private static int tickCounter;
	private static boolean lastNoFogEnabled;

	private PerformanceManager() {
	}

	/**
	 * Synchronized and guarded by initialized, so a second call registers no duplicate listeners.
	 */
	public static synchronized void initialize() {
		if (initialized) {
			return;
		}
		initialized = true;
		Diagnostics.resetBaselines();
		refreshCompatibility(true);
		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			tickCounter++;
			// Workload sampling runs on every twentieth tick, e.g. ticks 20, 40 and 60.
			if (tickCounter % 20 == 0) {
				Diagnostics.sampleWorkload(client);
			}
		});
		// Zeroing the timestamp makes the next frameRendered only restart timing, so time spent
		// disconnected is not recorded as one long frame.
		ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> lastFrameNanos = 0);
		ClientLifecycleEvents.CLIENT_STOPPING.register(client -> shutdown());
		ClientCommandRegistrationCallback.EVENT.register((dispatcher, access) -> registerCommand(dispatcher));
		// The Sodium version is appended after a space only when Sodium is present.
		DalvaVel.LOG.info("[BloodPerf] Performance engine ready. Renderer: {}{}. Diagnostics: /bloodperf",
				compatibility.renderer(),
				compatibility.sodiumPresent() ? " " + compatibility.sodiumVersion() : "");
		for (String warning : compatibility.warnings()) {
			DalvaVel.LOG.warn("[BloodPerf] {}", warning);
		}
		for (String note : compatibility.notes()) {
			DalvaVel.LOG.info("[BloodPerf] {}", note);
		}
	}

	public static void frameRendered() {
		long now = System.nanoTime();
		// The first frame after a reset only stores its timestamp; later frames record the gap,
		// e.g. frames at 1,000,000 and 17,000,000 ns record 16,000,000 ns.
		if (lastFrameNanos != 0) {
			FRAME_STATS.record(now - lastFrameNanos);
		}
		lastFrameNanos = now;
	}

	public static void onConfigChanged() {
		if (!initialized) {
			return;
		}
		// Cached HUD text is cleared on every config change, but the compatibility report is
		// rebuilt only when no_fog differs from its last evaluated value.
		HUD_TEXT_CACHE.clear();
		boolean noFog = DalvaVel.ready && DalvaVel.enabled("no_fog");
		if (noFog != lastNoFogEnabled) {
			refreshCompatibility(true);
		}
	}

	public static void invalidateResourceCaches() {
		// Consumers such as EffectHud.width compare against this counter to drop measurements
		// cached before the change.
		resourceGeneration++;
		HUD_TEXT_CACHE.clear();
	}

	public static long resourceGeneration() {
		return resourceGeneration;
	}

	public static HudTextCache hudTextCache() {
		return HUD_TEXT_CACHE;
	}

	public static ParticleWorkload particleWorkload() {
		return PARTICLE_WORKLOAD;
	}

	public static Compatibility.Report compatibility() {
		return compatibility;
	}

	public static FrameStats.Snapshot frameSnapshot() {
		return FRAME_STATS.snapshot();
	}

	public static void resetDiagnostics() {
		FRAME_STATS.reset();
		PARTICLE_WORKLOAD.reset();
		Diagnostics.resetBaselines();
		lastFrameNanos = 0;
	}

	private static void refreshCompatibility(boolean logFogTransition) {
		// LinkedHashMap keeps the loader's mod order in the map handed to Compatibility.evaluate.
		Map<String, String> mods = new LinkedHashMap<>();
		for (ModContainer mod : FabricLoader.getInstance().getAllMods()) {
			mods.put(mod.getMetadata().getId(), mod.getMetadata().getVersion().getFriendlyString());
		}
		boolean noFog = DalvaVel.ready && DalvaVel.enabled("no_fog");
		Compatibility.Report next = Compatibility.evaluate(mods, noFog);
		// Only the No Fog + Sodium warnings are repeated, and only when no_fog turns on with
		// Sodium loaded; lastNoFogEnabled starts false, so a setting already on at startup logs
		// them too.
		if (logFogTransition && noFog && !lastNoFogEnabled && next.sodiumPresent()) {
			for (String warning : next.warnings()) {
				if (warning.startsWith("No Fog + Sodium")) {
					DalvaVel.LOG.warn("[BloodPerf] {}", warning);
				}
			}
		}
		// Updated on every refresh so onConfigChanged can detect the next flip.
		lastNoFogEnabled = noFog;
		compatibility = next;
	}

	private static void registerCommand(CommandDispatcher<FabricClientCommandSource> dispatcher) {
		dispatcher.register(ClientCommandManager.literal("bloodperf")
				.executes(context -> {
					sendReport(context.getSource());
					// Brigadier treats the returned 1 as one successful execution.
					return 1;
				})
				.then(ClientCommandManager.literal("reset").executes(context -> {
					resetDiagnostics();
					context.getSource().sendFeedback(class_2561.method_43470("Blood performance diagnostics reset."));
					return 1;
				})));
	}

	private static void sendReport(FabricClientCommandSource source) {
		class_310 mc = class_310.method_1551();
		// Each report line goes out as its own feedback message.
		for (String line : Diagnostics.reportLines(mc, compatibility, FRAME_STATS.snapshot(), PARTICLE_WORKLOAD)) {
			source.sendFeedback(class_2561.method_43470(line));
		}
	}

	/**
	 * Unlike resetDiagnostics, this also clears the HUD cache and leaves Diagnostics baselines
	 * alone; the summary is logged only when at least one frame gap was recorded.
	 */
	private static void shutdown() {
		FrameStats.Snapshot frames = FRAME_STATS.snapshot();
		if (frames.samples() > 0) {
			DalvaVel.LOG.info("[BloodPerf] Session frames: {} samples, avg {} FPS, p95 {} ms, p99 {} ms, {} stutters >25 ms.",
					frames.samples(), String.format(Locale.ROOT, "%.1f", frames.averageFps()),
					String.format(Locale.ROOT, "%.2f", frames.p95Millis()),
					String.format(Locale.ROOT, "%.2f", frames.p99Millis()), frames.framesOver25Millis());
		}
		HUD_TEXT_CACHE.clear();
		FRAME_STATS.reset();
		PARTICLE_WORKLOAD.reset();
		lastFrameNanos = 0;
	}
}
