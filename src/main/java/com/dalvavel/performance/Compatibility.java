/*
 * Turns a map of loaded mod ids to versions into a Report. The Report holds a renderer name,
 * Sodium's version and its status relative to one verified version, and immutable lists of warning
 * and note sentences. evaluate depends only on its two arguments. Whether a mod counts as loaded
 * depends only on its key being present in the map. Sodium's entry is the only version value that
 * is read, and Versions.compare decides how it relates to the verified version.
 */
package com.dalvavel.performance;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Pure analysis of the loaded mod set. The caller supplies a modid -> version map
 * and whether the No Fog module is enabled. Nothing is ever disabled; conflicts and
 * interactions are reported as warnings and notes.
 */
public final class Compatibility {
    public static final String SODIUM_ID = "sodium";
    /** The single Sodium build Blood has been verified against for Minecraft 1.21.11. */
    public static final String VERIFIED_SODIUM_VERSION = "0.8.14";

    /**
     * ABSENT is chosen only when the Sodium key is missing; the other three follow the sign of the
     * version comparison.
     */
    public enum SodiumStatus { ABSENT, OLDER_THAN_VERIFIED, VERIFIED, NEWER_THAN_VERIFIED }

    private Compatibility() {}

    public record Report(String renderer, String sodiumVersion, SodiumStatus sodiumStatus,
                         List<String> warnings, List<String> notes) {
        /**
         * True for the three statuses that imply Sodium is loaded.
         */
        public boolean sodiumPresent() { return sodiumStatus != SodiumStatus.ABSENT; }
    }

    public static Report evaluate(Map<String, String> modVersions, boolean noFogEnabled) {
        List<String> warnings = new ArrayList<>();
        List<String> notes = new ArrayList<>();

        boolean sodium = modVersions.containsKey(SODIUM_ID);
        boolean iris = modVersions.containsKey("iris");
        boolean canvas = modVersions.containsKey("canvas");
        boolean vulkanMod = modVersions.containsKey("vulkanmod");
        boolean optifabric = modVersions.containsKey("optifabric");

        // With several renderer mods loaded, the first in the order VulkanMod, Canvas, OptiFabric,
        // Sodium names the renderer; Sodium plus Canvas reports "Canvas".
        String renderer = vulkanMod ? "VulkanMod" : canvas ? "Canvas" : optifabric ? "OptiFine (through OptiFabric)" : sodium ? "Sodium" : "Vanilla";

        // More than one rendering-engine mod is loaded. Blood never disables any of them;
        // it only warns.
        int rendererCandidates = (sodium ? 1 : 0) + (canvas ? 1 : 0) + (vulkanMod ? 1 : 0) + (optifabric ? 1 : 0);
        if (rendererCandidates > 1) {
            warnings.add("Multiple rendering-engine mods are loaded. They compete for the same rendering paths; Blood will not disable any of them, but visual modules may behave unpredictably.");
        }
        // Sodium alone never triggers this warning, and the message names only the renderer chosen
        // above, so Canvas plus VulkanMod mentions just VulkanMod.
        if (canvas || vulkanMod || optifabric) {
            warnings.add(renderer + " replaces parts of the vanilla renderer that Blood's block-outline, fog, and lightmap hooks target. Those modules stay enabled and fail soft, but may be partially ineffective.");
        }

        String sodiumVersion = sodium ? modVersions.getOrDefault(SODIUM_ID, "") : "";
        SodiumStatus status;
        if (!sodium) {
            status = SodiumStatus.ABSENT;
            notes.add("Sodium is not installed. For Minecraft 1.21.11 the verified build is Sodium "
                    + VERIFIED_SODIUM_VERSION + "; installing it separately is the recommended FPS path. "
                    + "Blood Client does not bundle or auto-install performance mods.");
        } else {
            // A negative result adds a warning and a positive one adds a note; an equal version
            // adds no version message at all.
            int cmp = Versions.compare(sodiumVersion, VERIFIED_SODIUM_VERSION);
            if (cmp < 0) {
                status = SodiumStatus.OLDER_THAN_VERIFIED;
                warnings.add("Sodium " + sodiumVersion + " is older than the verified "
                        + VERIFIED_SODIUM_VERSION + " build for 1.21.11. Nothing is disabled, but updating Sodium is recommended.");
            } else if (cmp > 0) {
                status = SodiumStatus.NEWER_THAN_VERIFIED;
                notes.add("Sodium " + sodiumVersion + " is newer than the verified "
                        + VERIFIED_SODIUM_VERSION + " build. It is left fully enabled; integration points were checked against " + VERIFIED_SODIUM_VERSION + ".");
            } else {
                status = SodiumStatus.VERIFIED;
            }
            // Added for every installed Sodium version, after any version message.
            notes.add("Chunk meshing, terrain culling, and entity frustum culling are handled by Sodium. "
                    + "Blood intentionally adds no second chunk renderer or entity culling on top of it.");
            // The fog warning sits inside the Sodium branch, so No Fog alone adds nothing.
            if (noFogEnabled) {
                warnings.add("No Fog + Sodium: Sodium reads fog parameters for terrain before Blood "
                        + "modifies the fog buffer, so No Fog may not clear fog on Sodium-rendered "
                        + "terrain. Blood keeps the module enabled (it still applies to non-terrain "
                        + "fog); use Sodium's own fog settings for terrain.");
            }
        }

        if (iris) {
            notes.add("Iris is loaded: shader packs control final lighting/fog composition, so "
                    + "Blood visual modules such as Fullbright and No Fog may look different or "
                    + "be overridden by the active pack.");
        }
        // Either culling mod, or both together, adds this note once.
        if (modVersions.containsKey("entityculling") || modVersions.containsKey("moreculling")) {
            notes.add("A dedicated culling mod is loaded. Blood performs no entity/block culling of "
                    + "its own, so there is no intended overlap; Blood's cosmetic and skin-layer "
                    + "rendering still follows vanilla visibility.");
        }
        // List.copyOf makes the report's lists unmodifiable, so callers cannot append to them.
        return new Report(renderer, sodiumVersion, status, List.copyOf(warnings), List.copyOf(notes));
    }
}
