/*
 * Stores imported skins as files named by a SHA-256 id plus a library.json index, and exposes them
 * as an immutable Snapshot. File work runs on one daemon worker through task, so imports, equips,
 * model changes and removals apply in submission order, each saving the index and then replacing
 * the volatile snapshot whole. The constructor queues load first; if it fails, every later task
 * fails with the unavailable message. status is a user-facing message that the worker and callers
 * both overwrite.
 */
package com.dalvavel.skins;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.AtomicMoveNotSupportedException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Persistent local PNG skins. Selecting a skin is only a preview until Equip persists it.
 */
public final class SkinLibrary implements AutoCloseable {
    /**
     * On-disk shape of library.json; load accepts only version 1.
     */
    private record Data(int version, List<Entry> entries, String equipped) {}

    public enum Model {
        AUTO, SLIM, CLASSIC;
        /**
         * Cycles AUTO, SLIM, CLASSIC, AUTO; for CLASSIC, ordinal 2 gives (2 + 1) % 3 = 0, which is
         * AUTO.
         */
        public Model next() { return values()[(ordinal() + 1) % values().length]; }
    }

    public record Entry(String id, String name, boolean detectedSlim, boolean legacy, Model model) {
        /**
         * SLIM forces slim, CLASSIC forces classic, and AUTO follows detectedSlim from decoding.
         */
        public boolean slim() { return model == Model.SLIM || model == Model.AUTO && detectedSlim; }
    }

    /**
     * revision is 0 before a load, 1 after a load that read an index, and rises by one per save;
     * LocalSkins folds it into its publish key.
     */
    public record Snapshot(List<Entry> entries, String equipped, long revision) {}

    private final Path directory;
    private final Gson gson = new GsonBuilder().setPrettyPrinting().create();
    /**
     * One thread serialises every file operation and snapshot replacement, so saves never
     * interleave.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "Blood local skin files");
        thread.setDaemon(true);
        return thread;
    });
    private volatile boolean available;
    /**
     * Replaced, never mutated, and its entries are List.copyOf copies, so a reader holding one
     * keeps a consistent list while the worker saves.
     */
    private volatile Snapshot snapshot = new Snapshot(List.of(), "", 0);
    private volatile String status = "Loading local skins…";

    public SkinLibrary(Path directory) {
        this.directory = directory;
        // Queued first on the worker, so every later task sees available already decided.
        worker.execute(() -> {
            try {
                load();
                available = true;
                status = "Import or drop a PNG · equipped skin is shared with Blood presence users";
            } catch (Exception e) {
                status = "Library unavailable: " + e.getMessage();
            }
        });
    }

    public Snapshot snapshot() { return snapshot; }
    public String status() { return status; }
    public void status(String text) { status = text; }

    public Entry find(String id) {
        // Linear scan over at most 64 entries; a null id matches nothing.
        return snapshot.entries().stream().filter(entry -> entry.id().equals(id)).findFirst().orElse(null);
    }

    public static boolean validId(String id) {
        // Ids are 64 lowercase hex characters, so one resolved against directory names a file
        // inside it.
        return id != null && id.matches("[a-f0-9]{64}");
    }

    public static String safeName(String filename) {
        // Drops a trailing .png in any case, control characters and §, trims, and caps at 48
        // characters; "My Skin.PNG" becomes "My Skin", and an empty result gets a default name.
        String name = filename.replaceAll("(?i)\\.png$", "").replaceAll("[\\p{Cntrl}§]", "").strip();
        return name.isEmpty() ? "Imported skin" : name.substring(0, Math.min(48, name.length()));
    }

    private void load() throws Exception {
        Files.createDirectories(directory);
        Path metadata = directory.resolve("library.json");
        // No index yet leaves the empty snapshot with revision 0.
        if (!Files.exists(metadata)) return;
        // Index files over 32 KiB are rejected before reading.
        if (Files.size(metadata) > 32_768L) throw new IOException("Metadata too large");
        Data data = gson.fromJson(Files.readString(metadata), Data.class);
        if (data == null || data.version() != 1) throw new IOException("Unsupported skin library version");
        ArrayList<Entry> list = new ArrayList<>();
        if (data.entries() != null) for (Entry entry : data.entries()) {
            // Keeps only well-formed entries backed by an existing PNG, not duplicated and within
            // the 64-entry cap; names are sanitised again.
            if (entry == null || !validId(entry.id()) || entry.name() == null || entry.model() == null) continue;
            if (!Files.isRegularFile(directory.resolve(entry.id() + ".png"))) continue;
            if (list.size() >= 64 || list.stream().anyMatch(existing -> existing.id().equals(entry.id()))) continue;
            list.add(new Entry(entry.id(), safeName(entry.name()), entry.detectedSlim(), entry.legacy(), entry.model()));
        }
        // An equipped id not among the kept entries falls back to empty, meaning the account skin.
        String equipped = data.equipped() != null && list.stream().anyMatch(entry -> entry.id().equals(data.equipped()))
                ? data.equipped() : "";
        snapshot = new Snapshot(List.copyOf(list), equipped, 1);
    }

    private void save(List<Entry> list, String equipped) throws IOException {
        // The index is written to a temp file and moved over library.json, atomically where the
        // filesystem supports it.
        Path temp = directory.resolve("library.json.tmp");
        Files.writeString(temp, gson.toJson(new Data(1, List.copyOf(list), equipped)));
        try {
            Files.move(temp, directory.resolve("library.json"), StandardCopyOption.REPLACE_EXISTING,
                    StandardCopyOption.ATOMIC_MOVE);
        } catch (AtomicMoveNotSupportedException e) {
            Files.move(temp, directory.resolve("library.json"), StandardCopyOption.REPLACE_EXISTING);
        }
        // The snapshot changes only after the write succeeded, so a failed save leaves memory
        // matching disk.
        snapshot = new Snapshot(List.copyOf(list), equipped, snapshot.revision() + 1);
    }

    public CompletableFuture<String> importFile(Path path) {
        return task(() -> {
            // Size is checked before reading, and readNBytes reads at most one byte past the 1 MiB
            // limit.
            if (!Files.isRegularFile(path) || Files.size(path) > 1_048_576L)
                throw new IOException("Choose a PNG skin smaller than 1 MB.");
            byte[] raw;
            try (InputStream input = Files.newInputStream(path)) { raw = input.readNBytes(1_048_577); }
            SkinPixels.Decoded image = SkinPixels.decode(raw);
            // The id hashes the re-encoded PNG, not the original file, so files whose decoded
            // output matches dedupe to one entry.
            String id = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(image.png()));
            // A duplicate import succeeds with the existing id.
            if (find(id) != null) {
                status = "Already imported · select it to preview or equip";
                return id;
            }
            if (snapshot.entries().size() >= 64) throw new IOException("Library full (64 skins). Remove one first.");
            // The PNG is moved into place before the index references it, so every saved entry has
            // its file.
            Path pngTemp = directory.resolve(id + ".png.tmp");
            Files.write(pngTemp, image.png());
            try {
                Files.move(pngTemp, directory.resolve(id + ".png"), StandardCopyOption.ATOMIC_MOVE,
                        StandardCopyOption.REPLACE_EXISTING);
            } catch (AtomicMoveNotSupportedException ex) {
                Files.move(pngTemp, directory.resolve(id + ".png"), StandardCopyOption.REPLACE_EXISTING);
            }
            ArrayList<Entry> list = new ArrayList<>(snapshot.entries());
            // New skins start on AUTO, so slim() follows detection until toggled.
            list.add(new Entry(id, safeName(path.getFileName().toString()), image.slim(), image.legacy(), Model.AUTO));
            save(list, snapshot.equipped());
            status = "Imported · preview before equipping";
            return id;
        });
    }

    public CompletableFuture<Void> equip(String id) {
        return task(() -> {
            // An empty id unequips; any other id must already be in the library.
            if (!id.isEmpty() && find(id) == null) throw new IOException("Skin not found");
            save(snapshot.entries(), id);
            status = id.isEmpty() ? "Using your account skin"
                    : "Skin equipped · Blood presence users see it in game";
            return null;
        });
    }

    public CompletableFuture<Void> model(String id) {
        return task(() -> {
            if (find(id) == null) throw new IOException("Select an imported skin first");
            ArrayList<Entry> list = new ArrayList<>(snapshot.entries());
            // Only the matching entry advances to its next model.
            list.replaceAll(entry -> entry.id().equals(id)
                    ? new Entry(entry.id(), entry.name(), entry.detectedSlim(), entry.legacy(), entry.model().next())
                    : entry);
            save(list, snapshot.equipped());
            status = "Model updated · Auto is heuristic; override if needed";
            return null;
        });
    }

    public CompletableFuture<Void> remove(String id) {
        return task(() -> {
            if (find(id) == null) return null;
            ArrayList<Entry> list = new ArrayList<>(snapshot.entries());
            list.removeIf(entry -> entry.id().equals(id));
            // Removing the equipped skin unequips it; the index is saved before the PNG is
            // deleted, so the index never lists a missing file.
            save(list, snapshot.equipped().equals(id) ? "" : snapshot.equipped());
            Files.deleteIfExists(directory.resolve(id + ".png"));
            status = "Skin removed from the local library";
            return null;
        });
    }

    public CompletableFuture<byte[]> png(String id) {
        return task(() -> {
            // validId is checked before resolving the path, and the file is decoded and re-encoded
            // on each read.
            if (!validId(id) || find(id) == null) throw new IOException("Skin not found");
            Path file = directory.resolve(id + ".png");
            if (Files.size(file) > 1_048_576L) throw new IOException("Skin file too large");
            return SkinPixels.decode(Files.readAllBytes(file)).png();
        });
    }

    private <T> CompletableFuture<T> task(Callable<T> work) {
        CompletableFuture<T> result = new CompletableFuture<>();
        worker.execute(() -> {
            try {
                // Every task fails fast unless the constructor's load succeeded.
                if (!available) throw new IOException("Skin library unavailable; check its metadata before importing");
                result.complete(work.call());
            } catch (Exception e) {
                // The exception message goes into status, so the reason is shown even when callers
                // ignore the future.
                status = e.getMessage() == null ? "Skin operation failed" : e.getMessage();
                result.completeExceptionally(e);
            }
        });
        return result;
    }

    @Override
    public void close() {
        // Already-queued tasks still run; close waits up to two seconds, then returns even if work
        // remains, restoring the interrupt flag if interrupted.
        worker.shutdown();
        try { worker.awaitTermination(2, TimeUnit.SECONDS); }
        catch (InterruptedException interrupted) { Thread.currentThread().interrupt(); }
    }
}
