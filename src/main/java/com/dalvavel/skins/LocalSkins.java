/*
 * Connects the on-disk SkinLibrary to rendering and to presence publishing. preview and remote
 * look up a cached texture per skin id or peer hash and hand back the given account value
 * unchanged until one exists, meanwhile starting an asynchronous load. Each load posts its
 * completion to the client thread through class_310.method_1551().execute before register touches
 * TEXTURES or the texture manager. PENDING, TEXTURES and REMOTE_RETRY are shared by those load
 * paths. publishAppearance is meant to be called repeatedly and uses a change key to republish
 * only when the appearance or the fetched PNG changes.
 */
package com.dalvavel.skins;

import com.dalvavel.DalvaVel;
import com.dalvavel.config.ClientConfig;
import com.dalvavel.cosmetics.CosmeticCatalog;
import com.dalvavel.presence.PresenceClient;
import com.dalvavel.render.SkinLayers;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_12079;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_7920;
import net.minecraft.class_8685;

public final class LocalSkins {
    private static SkinLibrary library;
    /**
     * Access-ordered map (third constructor argument true), so iteration starts at the least
     * recently read or written id; register evicts from the front, and every get in preview or
     * remote counts as an access.
     */
    private static final Map<String, class_2960> TEXTURES = new LinkedHashMap<>(32, 0.75F, true);
    /**
     * Ids with a load in flight; add returning false is how load and loadRemote refuse to start a
     * duplicate request, and each completion removes the id again.
     */
    private static final Set<String> PENDING = new HashSet<>();
    /**
     * Per-hash System.nanoTime deadline before which loadRemote will not request that hash again,
     * set 15 seconds ahead after a failure.
     */
    private static final Map<String, Long> REMOTE_RETRY = new HashMap<>();
    /**
     * Lets only one picker thread run at a time; it is cleared in that thread's finally block.
     */
    private static volatile boolean picking;
    /**
     * Key of the last appearance handed to setLocalAppearance; an unchanged key lets later calls
     * skip republishing.
     */
    private static volatile String publishKey = "";
    /**
     * publishSkinId and publishSkinPng hold the skin whose PNG is being or was last fetched for
     * publishing; a PNG counts only while its id matches the current skin.
     */
    private static volatile String publishSkinId = "";
    /**
     * Set when reading a skin's PNG fails, so that skin is advertised without a PNG instead of
     * being fetched again each call.
     */
    private static volatile String publishFailedSkinId = "";
    private static volatile byte[] publishSkinPng;
    /**
     * True while a PNG fetch for publishing runs, so only one fetch is outstanding.
     */
    private static volatile boolean publishSkinPending;

    private LocalSkins() {
    }

    public static void initialize() {
        // The constructor queues metadata loading on the library worker, so the library can still
        // be unavailable right after this returns.
        library = new SkinLibrary(FabricLoader.getInstance().getConfigDir().resolve("dalvavel/skins"));
    }

    public static SkinLibrary library() {
        return library;
    }

    public static class_8685 equipped(class_8685 account) {
        // An empty equipped id makes preview return the account value unchanged.
        return library == null ? account : preview(account, library.snapshot().equipped());
    }

    public static class_8685 preview(class_8685 account, String id) {
        // Any missing input or an unknown id yields the account value itself.
        if (account == null || library == null || id == null || id.isEmpty()) return account;
        SkinLibrary.Entry entry = library.find(id);
        if (entry == null) return account;
        // A cache miss starts a load and returns the account value for now; a later call finds the
        // texture once register has stored it.
        class_2960 texture = TEXTURES.get(id);
        if (texture == null) {
            load(id);
            return account;
        }
        // The same texture fills both arguments of class_12079.class_10726, comp_1627 and
        // comp_1628 come from the account, and entry.slim() chooses field_41122 over field_41123.
        return new class_8685(
                new class_12079.class_10726(texture, texture),
                account.comp_1627(), account.comp_1628(),
                entry.slim() ? class_7920.field_41122 : class_7920.field_41123,
                false);
    }

    /** Returns the peer's skin once its texture is loaded; otherwise starts loading it and keeps the account skin. */
    public static class_8685 remote(class_8685 account, PresenceClient.Appearance appearance) {
        // The peer's hash is used directly as the TEXTURES key, so a peer wearing a skin that is
        // also in the local library shares its cached texture.
        if (account == null || appearance == null || appearance.skinHash().isEmpty()) return account;
        String id = appearance.skinHash();
        class_2960 texture = TEXTURES.get(id);
        if (texture != null) {
            return new class_8685(
                    new class_12079.class_10726(texture, texture), account.comp_1627(), account.comp_1628(),
                    appearance.skinSlim() ? class_7920.field_41122 : class_7920.field_41123, false);
        }
        // A hash present in the local library is read from disk; any other hash is fetched through
        // presence, subject to the retry delay.
        if (library != null && library.find(id) != null) load(id);
        else loadRemote(id);
        return account;
    }

    /**
     * Both callers reach this on the client thread; a decode failure throws to their catch before
     * anything is stored.
     */
    private static void register(String id, byte[] bytes) throws Exception {
        class_1011 image = class_1011.method_4309(new ByteArrayInputStream(bytes));
        class_2960 texture = class_2960.method_60654("dalvavel:local_skin/" + id);
        class_310 client = class_310.method_1551();
        client.method_1531().method_4616(texture, new class_1043(() -> "Blood skin", image));
        TEXTURES.put(id, texture);
        // Keep at most 32 textures, releasing the least recently used ones
        while (TEXTURES.size() > 32) {
            // The first key in access order is the least recently used; its texture is passed to
            // method_4615 as it leaves the map, so inserting a 33rd id evicts exactly the
            // oldest-accessed one.
            String first = TEXTURES.keySet().iterator().next();
            client.method_1531().method_4615(TEXTURES.remove(first));
        }
        SkinLayers.clear();
    }

    private static void load(String id) {
        // add returning false means this id is already loading, so repeated calls from every frame
        // start only one read.
        if (!PENDING.add(id)) return;
        // png runs on the library worker; the result is posted back to the client thread. An error
        // sets no retry delay, so the next preview call tries again.
        library.png(id).whenComplete((bytes, error) -> class_310.method_1551().execute(() -> {
            PENDING.remove(id);
            if (error != null) return;
            try {
                register(id, bytes);
            } catch (Exception exception) {
                library.status("Could not load this skin texture");
            }
        }));
    }

    private static void loadRemote(String id) {
        Long retry = REMOTE_RETRY.get(id);
        // && binds tighter than ||, so PENDING.add runs only when no future retry deadline blocks
        // the request.
        if (retry != null && System.nanoTime() < retry || !PENDING.add(id)) return;
        PresenceClient presence = DalvaVel.presence();
        // Without a presence client the id is released and retried after 15 seconds instead of
        // every frame.
        if (presence == null) {
            PENDING.remove(id);
            REMOTE_RETRY.put(id, System.nanoTime() + TimeUnit.SECONDS.toNanos(15));
            return;
        }
        // Decoding happens on whichever thread completes the presence future, keeping it off the
        // client thread; only registration is posted there.
        presence.skin(id).whenComplete((bytes, error) -> {
            byte[] ready = null;
            Throwable failure = error;
            if (failure == null) {
                try {
                    // Normalize peer-supplied bytes before they reach the texture manager.
                    ready = SkinPixels.decode(bytes).png();
                } catch (Throwable decodeFailure) {
                    // Any decode failure, errors included, is treated like a fetch failure and
                    // arms the retry delay.
                    failure = decodeFailure;
                }
            }
            // Effectively-final copies so the client-thread lambda can capture them.
            byte[] normalized = ready;
            Throwable outcome = failure;
            class_310.method_1551().execute(() -> {
                PENDING.remove(id);
                // Success clears the deadline; a fetch, decode or registration failure sets it 15
                // seconds ahead.
                if (outcome != null) REMOTE_RETRY.put(id, System.nanoTime() + TimeUnit.SECONDS.toNanos(15));
                else {
                    REMOTE_RETRY.remove(id);
                    try {
                        register(id, normalized);
                    } catch (Exception ignored) {
                        REMOTE_RETRY.put(id, System.nanoTime() + TimeUnit.SECONDS.toNanos(15));
                    }
                }
            });
        });
    }

    /** Reconciles Blood-only appearance, retrieves its equipped skin, then publishes it. */
    public static void publishAppearance(PresenceClient presence) {
        if (presence == null || library == null || DalvaVel.config() == null) return;
        ClientConfig config = DalvaVel.config();
        SkinLibrary.Snapshot snapshot = library.snapshot();
        SkinLibrary.Entry entry = snapshot.equipped().isEmpty() ? null : library.find(snapshot.equipped());
        String skinId = entry == null ? "" : entry.id();
        boolean slim = entry != null && entry.slim();
        CosmeticCatalog.Design hat = CosmeticCatalog.equipped(config.text("cosmetic_hat"));
        CosmeticCatalog.Design horns = CosmeticCatalog.equipped(config.text("cosmetic_horns"));
        CosmeticCatalog.Design cape = CosmeticCatalog.equipped(config.text("cosmetic_cape"));
        CosmeticCatalog.Design companion = CosmeticCatalog.equipped(config.text("cosmetic_companion"));
        CosmeticCatalog.Design accessory = CosmeticCatalog.equipped(config.text("cosmetic_accessory"));
        CosmeticCatalog.Design outfit = CosmeticCatalog.equipped(config.text("cosmetic_outfit"));
        String hatId = hat == null ? "" : hat.id(), hornsId = horns == null ? "" : horns.id();
        String capeId = cape == null ? "" : cape.id(), companionId = companion == null ? "" : companion.id();
        String accessoryId = accessory == null ? "" : accessory.id(), outfitId = outfit == null ? "" : outfit.id();
        // The key joins every published field plus the library revision with '/', so a config
        // change, model toggle or any library save forces a republish even when the other fields
        // match.
        String key = String.join("/", Boolean.toString(config.enabled("cosmetics_enabled")), hatId, hornsId, capeId,
                companionId, accessoryId, outfitId, config.text("cosmetic_side"),
                Double.toString(config.number("cosmetic_scale")), Boolean.toString(config.enabled("cosmetic_animations")),
                Boolean.toString(config.enabled("cosmetic_crow_flights")),
                Boolean.toString(config.enabled("cosmetic_crow_head")),
                skinId, Boolean.toString(slim), Long.toString(snapshot.revision()));
        PresenceClient.Appearance appearance = new PresenceClient.Appearance(
                config.enabled("cosmetics_enabled"), hatId, hornsId, capeId, companionId,
                config.text("cosmetic_side"), config.number("cosmetic_scale"), config.enabled("cosmetic_animations"),
                config.enabled("cosmetic_crow_flights"), config.enabled("cosmetic_crow_head"),
                skinId, slim, accessoryId, outfitId);
        // No equipped skin: publish once per key, without a PNG.
        if (skinId.isEmpty()) {
            if (!key.equals(publishKey)) {
                presence.setLocalAppearance(appearance, null);
                publishKey = key;
            }
            return;
        }
        // A skin whose PNG could not be read is advertised with an empty skin, so peers keep the
        // account skin.
        if (skinId.equals(publishFailedSkinId)) {
            if (!key.equals(publishKey)) {
                presence.setLocalAppearance(appearance.withSkin("", false), null);
                publishKey = key;
            }
            return;
        }
        // Ready only when the fetched PNG belongs to the current skinId.
        boolean skinReady = skinId.equals(publishSkinId) && publishSkinPng != null;
        if (key.equals(publishKey) && skinReady) return;
        if (skinReady) {
            presence.setLocalAppearance(appearance, publishSkinPng);
            publishKey = key;
            return;
        }
        // Until the PNG is ready the appearance goes out without a skin and publishKey stays
        // unchanged, so a later call publishes again once the bytes arrive.
        presence.setLocalAppearance(appearance.withSkin("", false), null);
        if (publishSkinPending) return;
        // Clearing publishSkinPng before the fetch keeps a PNG from an earlier skin from being
        // paired with the new id.
        publishSkinPending = true;
        publishSkinId = skinId;
        publishSkinPng = null;
        String requested = skinId;
        library.png(requested).whenComplete((bytes, error) -> {
            // A result for a skin replaced during the read is dropped, but the pending flag is
            // still cleared so a fetch for the new skin can start.
            if (requested.equals(publishSkinId)) {
                if (error == null) publishSkinPng = Arrays.copyOf(bytes, bytes.length);
                else publishFailedSkinId = requested;
            }
            publishSkinPending = false;
        });
    }

    /**
     * The callback runs on the client thread with the new or already-existing id; on failure
     * thenAccept skips it and the library status carries the message.
     */
    public static void importFile(Path path, Consumer<String> selected) {
        if (library == null) return;
        library.importFile(path).thenAccept(id -> class_310.method_1551().execute(() -> selected.accept(id)));
    }

    /** Opens the operating-system PNG picker without blocking the render/input thread. */
    public static void pick(Consumer<String> selected) {
        // Further calls return while a dialog is open.
        if (picking || library == null) return;
        picking = true;
        library.status("Choose a PNG, or drop one on the Skins screen");
        Thread thread = new Thread(() -> {
            try {
                // The dialog class is found by reflection, so its absence or a signature mismatch
                // lands in the catch and sets a fallback status.
                Class<?> type = Class.forName("org.lwjgl.util.tinyfd.TinyFileDialogs");
                // Picks the five-parameter overload whose first parameter is CharSequence.
                Method method = Arrays.stream(type.getMethods())
                        .filter(candidate -> candidate.getName().equals("tinyfd_openFileDialog")
                                && candidate.getParameterCount() == 5
                                && candidate.getParameterTypes()[0] == CharSequence.class)
                        .findFirst().orElseThrow();
                // Passes a title, null default path and patterns, a filter description and single
                // selection; anything but a non-blank String is treated as cancelled.
                Object selection = method.invoke(null, "Import Minecraft PNG skin", null, null, "PNG skins", false);
                if (selection instanceof String path && !path.isBlank()) importFile(Path.of(path), selected);
                else library.status("No file selected · PNG drop and path import are also available");
            } catch (Throwable ignored) {
                library.status("File picker unavailable · drop a PNG or paste its path");
            } finally {
                picking = false;
            }
        }, "Blood skin file picker");
        // Daemon, so an open dialog does not keep the JVM alive at exit.
        thread.setDaemon(true);
        thread.start();
    }

    public static void close() {
        // Stops the library worker, waiting up to two seconds.
        if (library != null) library.close();
    }
}
