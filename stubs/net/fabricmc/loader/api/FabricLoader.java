// Stand-in for Fabric Loader's FabricLoader: config dir (setting fabric.configDir) and mods read from every fabric.mod.json on the classpath.
package net.fabricmc.loader.api;

import com.google.gson.Gson;
import net.fabricmc.loader.api.metadata.ModMetadata;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    private List<ModContainer> mods;

    private record Meta(String id, String name, String description, String version) implements ModMetadata {
        public String getId() { return id; }
        public String getName() { return name == null ? id : name; }
        public String getDescription() { return description == null ? "" : description; }
        public Version getVersion() { return () -> version == null ? "" : version; }
    }

    public static FabricLoader getInstance() { return INSTANCE; }

    public Path getConfigDir() { return Path.of(System.getProperty("fabric.configDir", "run/config")); }

    /**
     * Mods are found on the first call and then cached; two files with the same id both appear,
     * while Fabric Loader refuses to start on a duplicate mod id.
     */
    public synchronized Collection<ModContainer> getAllMods() {
        if (mods == null) {
            List<ModContainer> found = new ArrayList<>();
            try {
                var urls = FabricLoader.class.getClassLoader().getResources("fabric.mod.json");
                for (URL url : Collections.list(urls)) {
                    try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                        Meta meta = new Gson().fromJson(r, Meta.class);
                        if (meta != null && meta.id() != null) found.add(() -> meta);
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            mods = List.copyOf(found);
        }
        return mods;
    }

    public boolean isModLoaded(String id) {
        return getAllMods().stream().anyMatch(m -> m.getMetadata().getId().equals(id));
    }
}
