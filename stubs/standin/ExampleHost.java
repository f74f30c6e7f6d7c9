// Example host standing in for Minecraft's and Fabric's start: boots the client, starts the mod's client entrypoint, runs input lines.
package standin;

import com.dalvavel.DalvaVel;
import com.dalvavel.ui.mainmenu.BloodPauseScreen;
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
import org.lwjgl.glfw.GLFW;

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
                // Entrypoints are built with their no-argument constructor, in the listed order.
                // Fabric's loader also accepts other entrypoint forms, such as static fields or
                // methods, and this host throws on those.
                if (!(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance() instanceof ClientModInitializer mod))
                    throw new IllegalStateException(name + " is not a ClientModInitializer");
                mod.onInitializeClient();
            }
        }
        // Client commands are registered once here, before any world exists. Fabric fires this
        // event when the client joins a world, so it can run again on each join.
        ClientCommandRegistrationCallback.EVENT.invoker().register(commands, new class_7157() {});
        ClientLifecycleEvents.CLIENT_STARTED.invoker().onClientStarted(client);
        int quick = Arrays.asList(args).indexOf("--quickPlaySingleplayer");
        if (quick >= 0 && quick + 1 < args.length) enter(args[quick + 1], null);
        else client.method_1507(swap(new class_442()));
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
                    // A key press lasts exactly one client tick with the binding down. In the
                    // game, a binding stays down for as long as the physical key is held.
                    client.standin$tick();
                    if (!used) key.standin$press(false);
                }
            }
            case "frame" -> client.standin$frame(-1, -1).texts.forEach(d -> out.add(d.text()));
            case "press" -> {
                int code = w.length < 2 ? -1 : w[1].matches("\\d+") ? Integer.parseInt(w[1]) : keyCode(w[1]);
                if (code < 0) out.add("No key " + rest);
                // As the game does, Escape in a world with no screen open opens the pause menu.
                else if (screen == null && client.field_1687 != null && code == GLFW.GLFW_KEY_ESCAPE) client.method_1507(swap(new class_433(true)));
                else if (screen == null) out.add("No screen is open");
                else screen.method_25404(new class_11908(code, 0, 0));
            }
            case "widgets" -> {
                if (screen == null) out.add("No screen is open");
                else for (class_339 b : widgets(screen)) out.add(b.method_25369().getString() + " @ " + (b.method_46426() + b.method_25368() / 2) + " " + (b.method_46427() + b.method_25364() / 2));
            }
            case "click", "type", "drop", "drag" -> {
                if (screen == null) out.add("No screen is open");
                else if (w[0].equals("type")) rest.codePoints().forEach(c -> screen.method_25400(new class_11905(c, 0)));
                else if (w[0].equals("drop")) screen.method_29638(List.of(Path.of(rest)));
                else if (w[0].equals("drag")) {
                    if (w.length < 5) out.add("Usage: drag X1 Y1 X2 Y2");
                    else {
                        double x1 = Double.parseDouble(w[1]), y1 = Double.parseDouble(w[2]), x2 = Double.parseDouble(w[3]), y2 = Double.parseDouble(w[4]);
                        var to = new class_11909(x2, y2, new class_11910(0, 0));
                        if (screen.method_25402(new class_11909(x1, y1, new class_11910(0, 0)), false)) {
                            screen.method_25403(to, x2 - x1, y2 - y1);
                            screen.method_25406(to);
                        }
                    }
                } else if (w.length == 3 && rest.matches("-?[\\d.]+\\s+-?[\\d.]+")) click(screen, Double.parseDouble(w[1]), Double.parseDouble(w[2]));
                else {
                    class_339 widget = widgets(screen).stream().filter(b -> b.method_25369().getString().equals(rest)).findFirst().orElse(null);
                    if (widget == null) out.add("No widget labelled \"" + rest + "\" on this screen");
                    else click(screen, widget.method_46426() + widget.method_25368() / 2.0, widget.method_46427() + widget.method_25364() / 2.0);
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

    // A left click at a position: press, then release if the screen took the press.
    private static void click(class_437 screen, double x, double y) {
        var click = new class_11909(x, y, new class_11910(0, 0));
        if (screen.method_25402(click, false)) screen.method_25406(click);
    }

    private static List<class_339> widgets(class_437 screen) {
        return screen.method_25396().stream().filter(c -> c instanceof class_339 b && b.field_22764).map(c -> (class_339) c).toList();
    }

    // A GLFW key name as its code, or -1. The names are GLFW's constants (inlined, so LWJGL's natives are not loaded); a letter or digit is its own code.
    private static int keyCode(String name) {
        return switch (name.toUpperCase()) {
            case "ESCAPE" -> GLFW.GLFW_KEY_ESCAPE; case "ENTER" -> GLFW.GLFW_KEY_ENTER; case "TAB" -> GLFW.GLFW_KEY_TAB; case "SPACE" -> GLFW.GLFW_KEY_SPACE;
            case "BACKSPACE" -> GLFW.GLFW_KEY_BACKSPACE; case "DELETE" -> GLFW.GLFW_KEY_DELETE; case "HOME" -> GLFW.GLFW_KEY_HOME; case "END" -> GLFW.GLFW_KEY_END;
            case "LEFT" -> GLFW.GLFW_KEY_LEFT; case "RIGHT" -> GLFW.GLFW_KEY_RIGHT; case "UP" -> GLFW.GLFW_KEY_UP; case "DOWN" -> GLFW.GLFW_KEY_DOWN;
            case "PAGE_UP" -> GLFW.GLFW_KEY_PAGE_UP; case "PAGE_DOWN" -> GLFW.GLFW_KEY_PAGE_DOWN;
            case "LEFT_BRACKET" -> GLFW.GLFW_KEY_LEFT_BRACKET; case "RIGHT_BRACKET" -> GLFW.GLFW_KEY_RIGHT_BRACKET; case "RIGHT_SHIFT" -> GLFW.GLFW_KEY_RIGHT_SHIFT;
            default -> name.matches("[A-Za-z0-9]") ? Character.toUpperCase(name.charAt(0)) : -1;
        };
    }

    // Mixins do not run here: this stands in for ScreenLifecycleMixin's swap of the title and pause screens.
    private static class_437 swap(class_437 screen) {
        return !DalvaVel.bloodUi() ? screen : screen instanceof class_433 ? new BloodPauseScreen() : new BloodTitleScreen();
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
            // Each joined server gets the same fixed name and address, whatever names were given.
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
        // Lines are read and run one at a time until the client stops or input ends. There is no
        // render loop, so a frame is drawn only on a "frame" line.
        for (String line; host.client.running && (line = in.readLine()) != null; ) {
            try { host.handle(line).forEach(System.out::println); } catch (RuntimeException e) { e.printStackTrace(System.out); }
        }
        if (host.client.running) host.handle("quit");
    }
}
