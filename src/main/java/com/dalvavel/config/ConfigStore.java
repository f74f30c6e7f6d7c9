/*
 * Keeps the client config as pretty-printed JSON: config.json for the live settings, plus named
 * profile files under profiles. load() is lenient, so bad entries fall back to defaults.
 * importProfile is strict, so the first bad entry rejects the whole file. Both go through read(),
 * which starts from a default ClientConfig and lays each JSON section over it. attempt() makes
 * each entry's failure either fatal or skipped. Every write goes through atomicWrite, which writes
 * a temp file and then moves it into place.
 */
package com.dalvavel.config;

import com.dalvavel.DalvaVel;
import com.dalvavel.modules.Module;
import com.dalvavel.modules.Registry;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/** config.json and named profiles (profiles/NAME.json) in the mod's config directory. */
public final class ConfigStore {
    /**
     * Gson writes ClientConfig's fields directly, so the keys values, hud, styles, crosshair,
     * waypoints and profile are the ones read() looks for.
     */
    public static final Gson JSON = new GsonBuilder().setPrettyPrinting().create();
    private final Path dir;

    public ConfigStore(Path dir) { this.dir = dir; }

    /** The saved config; defaults if it is missing or unreadable, and for each value that is invalid. */
    public ClientConfig load() {
        Path file = dir.resolve("config.json");
        try {
            // Any failure is caught here, including a malformed-JSON IllegalArgumentException from
            // read(), and the defaults are used.
            if (Files.isRegularFile(file)) return read(Files.readString(file), false);
        } catch (Exception e) {
            DalvaVel.LOG.warn("Could not read {}; using defaults", file, e);
        }
        // Reached when the file is missing (no warning is logged) or after a failed read.
        return new ClientConfig();
    }

    /** Writes config.json; a failure is logged, never thrown. */
    public void save(ClientConfig config) {
        try {
            atomicWrite(dir.resolve("config.json"), JSON.toJson(config));
        } catch (IOException e) {
            DalvaVel.LOG.warn("Could not save the Blood config", e);
        }
    }

    public void exportProfile(String name, ClientConfig config, boolean overwrite) throws IOException {
        Path file = profile(name);
        // With overwrite false, an existing profile of the same name is refused instead of
        // replaced.
        if (!overwrite && Files.exists(file)) throw new IOException(name + ".json already exists; choose another name");
        atomicWrite(file, JSON.toJson(config));
    }

    /** A new config from a profile file; any invalid value rejects the whole file. */
    public ClientConfig importProfile(String name) throws IOException {
        Path file = profile(name);
        if (!Files.isRegularFile(file)) throw new IOException("No profile named " + name);
        // The size is checked before reading, so files over 262,144 bytes are never loaded.
        if (Files.size(file) > 262_144) throw new IOException("Profile file is larger than 256 KiB");
        return read(Files.readString(file), true);
    }

    public List<String> profiles() throws IOException {
        Path folder = dir.resolve("profiles");
        if (!Files.isDirectory(folder)) return List.of();
        try (Stream<Path> files = Files.list(folder)) {
            // The five-character ".json" suffix is dropped, e.g. "PvP.json" becomes "PvP". Names
            // validName rejects, such as ".hidden", are left out, and the rest are sorted.
            return files.map(p -> p.getFileName().toString()).filter(n -> n.endsWith(".json"))
                    .map(n -> n.substring(0, n.length() - 5)).filter(ConfigStore::validName).sorted().toList();
        }
    }

    /**
     * The allowed characters include no slash or backslash, and a leading '.' is refused, so a
     * valid name always resolves to a file directly inside profiles.
     */
    private static boolean validName(String name) { return name != null && name.matches("[A-Za-z0-9 _.-]{1,48}") && !name.startsWith("."); }
    private Path profile(String name) {
        if (!validName(name)) throw new IllegalArgumentException("Use a profile name of 1-48 letters, digits, spaces, '_', '-' or '.', not starting with '.'");
        return dir.resolve("profiles").resolve(name + ".json");
    }

    public static void atomicWrite(Path file, String text) throws IOException {
        Files.createDirectories(file.toAbsolutePath().getParent());
        // The temp file sits next to the target, e.g. config.json.tmp, so the move stays within
        // one directory.
        Path temp = file.resolveSibling(file.getFileName() + ".tmp");
        Files.writeString(temp, text);
        try {
            // A file system without atomic moves falls back to a plain replacing move.
            Files.move(temp, file, StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
        } catch (AtomicMoveNotSupportedException e) {
            Files.move(temp, file, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * An unknown name gives the defaults, with profile set to that name.
     */
    public static ClientConfig preset(String name) {
        ClientConfig config = new ClientConfig();
        config.profile = name;
        List<String> on = switch (name) {
            case "Crystal PvP" -> List.of("fps", "ping", "cps", "armor", "effects", "counter", "totems", "shield_status", "crosshair", "low_fire", "no_hurt_camera", "low_shield");
            case "UHC" -> List.of("fps", "ping", "coordinates", "armor", "effects", "health_food", "compass", "uhc_overlay", "crosshair", "low_fire");
            case "SMP" -> List.of("fps", "coordinates", "compass", "clock", "biome", "day_counter", "held_item", "waypoints", "toggle_sprint");
            case "Minimal HUD" -> List.of("fps");
            case "Information HUD" -> List.of("fps", "ping", "coordinates", "compass", "clock", "memory", "speed", "biome", "light", "day_counter", "chunk_position", "player_count");
            default -> null;
        };
        // Presets choose the HUD set and switch on their listed modules; everything else keeps its default.
        if (on != null) for (Module m : Registry.MODULES) if (m.hud() || on.contains(m.id())) config.set(m.id(), on.contains(m.id()));
        return config;
    }

    /** Parses a config file; strict rejects the file on the first invalid entry, otherwise invalid entries keep defaults. */
    static ClientConfig read(String text, boolean strict) {
        JsonObject root;
        try {
            // A parse error or a non-object top level becomes an IllegalArgumentException in both
            // modes, because there are no defaults to keep for a whole file.
            if (!(JsonParser.parseString(text) instanceof JsonObject object)) throw new JsonParseException("not an object");
            root = object;
        } catch (JsonParseException e) {
            throw new IllegalArgumentException("Malformed JSON: the file is not a JSON object");
        }
        ClientConfig c = new ClientConfig();
        // The value is checked strictly (range and choices) even in lenient mode; in lenient mode
        // a bad entry is only dropped, never clamped.
        for (Map.Entry<String, JsonElement> e : section(root, "values", strict).entrySet()) attempt(strict, "Option " + e.getKey(), () -> {
            Option o = Registry.OPTIONS.get(e.getKey());
            if (o == null) throw new IllegalArgumentException("unknown option");
            c.values.put(o.id(), ClientConfig.check(o, JSON.fromJson(e.getValue(), Object.class), true));
        });
        for (Map.Entry<String, JsonElement> e : section(root, "hud", strict).entrySet()) attempt(strict, "HUD layout " + e.getKey(), () -> {
            ClientConfig.Layout l = JSON.fromJson(e.getValue(), ClientConfig.Layout.class);
            // Only keys the default config already holds (HUD modules) are accepted, and an
            // out-of-range layout is rejected instead of clamped.
            if (!c.hud.containsKey(e.getKey()) || l == null || !l.valid()) throw new IllegalArgumentException("needs a HUD module, x/y 0..1, scale 0.5..2, opacity 0.25..1");
            c.hud.put(e.getKey(), l);
        });
        for (Map.Entry<String, JsonElement> e : section(root, "styles", strict).entrySet()) attempt(strict, "Style " + e.getKey(), () -> {
            ClientConfig.Style s = JSON.fromJson(e.getValue(), ClientConfig.Style.class);
            if (!c.styles.containsKey(e.getKey()) || s == null || s.accent != null && !ClientConfig.color(s.accent)) throw new IllegalArgumentException("needs a module and a #RRGGBB accent or none");
            c.styles.put(e.getKey(), s);
        });
        if (root.has("crosshair")) attempt(strict, "Crosshair", () -> {
            ClientConfig.Crosshair p = JSON.fromJson(root.get("crosshair"), ClientConfig.Crosshair.class);
            // Both masks must be exactly 225 characters of 0 and 1, as the 15x15 grid needs.
            if (p == null || !ClientConfig.Crosshair.valid(p.normal) || !ClientConfig.Crosshair.valid(p.target)) throw new IllegalArgumentException("masks must be 225 characters of 0 and 1");
            c.crosshair = p;
        });
        // Waypoints are checked one by one. After 128 valid ones, strict mode rejects the file,
        // while lenient mode drops the rest.
        if (root.get("waypoints") instanceof JsonArray list) for (int i = 0; i < list.size(); i++) {
            JsonElement item = list.get(i);
            attempt(strict, "Waypoint " + (i + 1), () -> {
                Waypoint w = JSON.fromJson(item, Waypoint.class);
                if (w == null || !w.valid()) throw new IllegalArgumentException("use a name, #RRGGBB color and valid finite world coordinates");
                if (c.waypoints.size() >= 128) throw new IllegalArgumentException("limit is 128 markers per profile");
                c.waypoints.add(w);
            });
        } else if (root.has("waypoints") && strict) throw new IllegalArgumentException("waypoints must be a list");
        // A profile value that is not a string is ignored, and the default "Default" remains.
        if (root.get("profile") instanceof JsonPrimitive p && p.isString()) c.profile = p.getAsString();
        return c;
    }

    /**
     * A missing section gives an empty object. A section of the wrong type is also empty when
     * lenient but is an error when strict.
     */
    private static JsonObject section(JsonObject root, String key, boolean strict) {
        JsonElement e = root.get(key);
        if (e instanceof JsonObject object) return object;
        if (e != null && strict) throw new IllegalArgumentException(key + " must be a JSON object");
        return new JsonObject();
    }

    /**
     * Strict mode prefixes the location to the message, e.g. "Option fps: expected true/false, got
     * 3.0"; lenient mode swallows the error.
     */
    private static void attempt(boolean strict, String where, Runnable work) {
        try {
            work.run();
        } catch (RuntimeException e) {
            if (strict) throw new IllegalArgumentException(where + ": " + e.getMessage(), e);
        }
    }
}
