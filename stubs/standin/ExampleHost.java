// Example host standing in for Minecraft's and Fabric's start: boots the client, starts the mod's client entrypoint, runs input lines.
package standin;

import com.dalvavel.DalvaVel;
import com.dalvavel.ui.mainmenu.BloodTitleScreen;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.minecraft.*;

public final class ExampleHost {
    public final class_310 client;
    public final CommandDispatcher<FabricClientCommandSource> commands = new CommandDispatcher<>();
    private final Path runDir;
    private boolean stopped;

    public ExampleHost(Path runDir, String... args) throws Exception {
        this.runDir = runDir;
        client = new class_310(runDir.toFile(), profile("Player"));
        System.getProperties().putIfAbsent("fabric.configDir", runDir.resolve("config").toString());
        try (var in = new InputStreamReader(ExampleHost.class.getClassLoader().getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            for (JsonElement name : JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                if (!(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance() instanceof ClientModInitializer mod))
                    throw new IllegalStateException(name + " is not a ClientModInitializer");
                mod.onInitializeClient();
            }
        }
        ClientCommandRegistrationCallback.EVENT.invoker().register(commands, new class_7157() {});
        ClientLifecycleEvents.CLIENT_STARTED.invoker().onClientStarted(client);
        int quick = Arrays.asList(args).indexOf("--quickPlaySingleplayer");
        if (quick >= 0 && quick + 1 < args.length) enter(args[quick + 1], null);
        // Mixins do not run here: this stands in for ScreenLifecycleMixin's title-screen swap, at start only.
        else client.method_1507(DalvaVel.bloodUi() ? new BloodTitleScreen() : new class_442());
    }

    // An offline-mode profile: the UUID Minecraft derives from the name.
    private static GameProfile profile(String name) { return new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name); }

    /** Runs one input line and returns what it printed. */
    public List<String> handle(String line) {
        List<String> out = new ArrayList<>();
        String[] w = line.strip().split("\\s+");
        String rest = line.strip().substring(w[0].length()).strip();
        class_437 screen = client.field_1755;
        class_746 player = client.field_1724;
        switch (w[0]) {
            case "" -> {}
            case "tick" -> { for (int i = w.length > 1 ? Integer.parseInt(w[1]) : 1; i > 0; i--) client.standin$tick(); }
            case "key", "hold", "release" -> {
                class_304 key = w.length > 1 ? class_304.standin$byId(w[1]) : null;
                if (key == null) out.add("No key binding " + rest);
                else if (w[0].equals("hold") || w[0].equals("release")) key.standin$press(w[0].equals("hold"));
                else {
                    // As in the game, an open screen gets the key first; the binding sees it if the screen does not use it.
                    boolean used = screen != null && key.standin$code() >= 0 && screen.method_25404(new class_11908(key.standin$code(), 0, 0));
                    if (!used) key.standin$press(true);
                    client.standin$tick();
                    if (!used) key.standin$press(false);
                }
            }
            case "frame" -> client.standin$frame(-1, -1).texts.forEach(d -> out.add(d.text()));
            case "click", "type", "drop" -> {
                if (screen == null) out.add("No screen is open");
                else if (w[0].equals("type")) rest.codePoints().forEach(c -> screen.method_25400(new class_11905(c, 0)));
                else if (w[0].equals("drop")) screen.method_29638(List.of(Path.of(rest)));
                else {
                    class_339 widget = screen.method_25396().stream().filter(c -> c instanceof class_339 b && b.field_22764 && b.method_25369().getString().equals(rest))
                            .map(c -> (class_339) c).findFirst().orElse(null);
                    if (widget == null) out.add("No widget labelled \"" + rest + "\" on this screen");
                    else {
                        var click = new class_11909(widget.method_46426() + widget.method_25368() / 2.0, widget.method_46427() + widget.method_25364() / 2.0, new class_11910(0, 0));
                        if (screen.method_25402(click, false)) screen.method_25406(click);
                    }
                }
            }
            case "join", "play" -> {
                if (w.length < 2) out.add("Usage: join NAME [PLAYER ...] / play WORLD");
                else if (w[0].equals("play")) enter(w[1], null);
                else enter(null, Arrays.copyOfRange(w, 1, w.length));
            }
            case "move", "give" -> {
                if (player == null) out.add("Not in a world");
                else if (w.length < (w[0].equals("move") ? 4 : 2)) out.add("Usage: move X Y Z / give ITEM [N]");
                else if (w[0].equals("move")) player.method_5814(Double.parseDouble(w[1]), Double.parseDouble(w[2]), Double.parseDouble(w[3]));
                else {
                    class_1792 item = class_7923.field_41178.method_63535(class_2960.method_60654(w[1]));
                    if (item == class_1802.field_8162) out.add("Unknown item " + w[1]);
                    else player.method_31548().method_7394(new class_1799(item, w.length > 2 ? Integer.parseInt(w[2]) : 1));
                }
            }
            case "leave" -> { if (client.field_1687 != null) client.method_73360(class_638.field_61021); }
            case "quit" -> client.method_1592();
            default -> {
                if (!w[0].startsWith("/")) out.add("Unknown input: " + w[0]);
                else try { commands.execute(line.strip().substring(1), m -> out.add(m.getString())); } catch (CommandSyntaxException e) { out.add(e.getMessage()); }
            }
        }
        // After `quit` or the mod's own Quit the stopping listeners run once, as at the game's shutdown.
        if (!client.running && !stopped) {
            stopped = true;
            ClientLifecycleEvents.CLIENT_STOPPING.invoker().onClientStopping(client);
        }
        return out;
    }

    // Opens a singleplayer world, or joins a server as names[0] with the others on the tab list; no screen stays open.
    private void enter(String world, String[] names) {
        if (client.field_1687 != null) client.method_73360(class_638.field_61021);
        if (names != null) client.session = new class_320(profile(names[0]));
        GameProfile self = client.method_53462();
        class_638 level = new class_638(class_1937.field_25179);
        class_634 handler = new class_634();
        client.networkHandler = handler;
        client.field_1687 = level;
        client.field_1724 = new class_746(level, self, handler);
        level.entities.add(client.field_1724);
        handler.standin$add(new class_640(self, 0));
        if (names != null) {
            for (String name : Arrays.copyOfRange(names, 1, names.length)) handler.standin$add(new class_640(profile(name), 0));
            client.serverEntry = new class_642("Minecraft Server", "localhost");
        } else client.server = new class_1132(runDir.resolve("saves").resolve(world));
        client.method_1507(null);
    }

    public static void main(String[] args) throws Exception {
        // The log goes to stdout; Maven's -q sets the (JVM-wide) simple-logger level to error, so it is set back.
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        ExampleHost host = new ExampleHost(Path.of(System.getProperty("host.runDir", "run")), args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; host.client.running && (line = in.readLine()) != null; ) {
            try { host.handle(line).forEach(System.out::println); } catch (RuntimeException e) { e.printStackTrace(System.out); }
        }
        if (host.client.running) host.handle("quit");
    }
}
