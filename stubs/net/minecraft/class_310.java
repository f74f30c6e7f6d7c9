// Stand-in for Minecraft's MinecraftClient (class_310): the client singleton with its screen, world, player and managers as plain values the host sets; setScreen inits the screen at the window's scaled size.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import com.mojang.authlib.minecraft.MinecraftSessionService;

import java.io.File;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public class class_310 {
    private static class_310 instance;

    public class_437 field_1755;
    public class_638 field_1687;
    public class_746 field_1724;
    public class_239 field_1765;
    public final class_315 field_1690 = new class_315();
    public final class_327 field_1772 = new class_327();
    public final class_312 field_1729 = new class_312();
    public final class_757 field_1773 = new class_757();
    public final class_702 field_1713 = new class_702();
    public final class_761 field_1769 = new class_761();
    public final File field_1697;
    public final class_1041 window = new class_1041();
    public final class_1144 soundManager = new class_1144();
    public final class_1060 textureManager = new class_1060();
    public final class_3300 resourceManager = new class_3300();
    public final class_3283 resourcePackManager = new class_3283();
    public final class_1071 skinProvider = new class_1071();
    public final List<String> joinedServers = new ArrayList<>();
    /**
     * Records the server id instead of contacting the session server as authlib does.
     */
    public MinecraftSessionService sessionService = (id, token, serverId) -> joinedServers.add(serverId);
    public class_320 session;
    public class_634 networkHandler;
    public class_642 serverEntry;
    public class_1132 server;
    public boolean focused = true, fontsLoaded = true, multiplayerEnabled = true;
    public int fps;
    private int frames;
    private long second = System.nanoTime();
    public boolean running = true;
    private final Thread thread = Thread.currentThread();
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    /** Host: creates the client on the current (client) thread and makes it the singleton. */
    public class_310(File runDirectory, GameProfile profile) {
        field_1697 = runDirectory;
        session = new class_320(profile);
        instance = this;
    }

    public static class_310 method_1551() { return instance; }

    public void method_1507(class_437 screen) {
        if (field_1755 != null) field_1755.method_25432();
        // Only the title screen fallback; Minecraft also opens the death screen when the player is
        // dead.
        if (screen == null && field_1687 == null) screen = new class_442();
        field_1755 = screen;
        if (screen != null) {
            screen.method_49589();
            class_304.method_1437();
            screen.method_25423(this, window.method_4486(), window.method_4502());
        }
    }

    public void execute(Runnable task) {
        if (Thread.currentThread() == thread) task.run();
        else synchronized (tasks) { tasks.add(task); }
    }

    public class_1041 method_22683() { return window; }
    public boolean method_1569() { return focused; }
    public boolean method_53466() { return fontsLoaded; }
    public boolean method_1542() { return server != null; }
    public class_1132 method_1576() { return server; }
    public class_642 method_1558() { return serverEntry; }
    public class_634 method_1562() { return networkHandler; }
    public GameProfile method_53462() { return session.profile(); }
    public class_320 method_1548() { return session; }
    public MinecraftSessionService method_1495() { return sessionService; }
    public class_1071 method_1582() { return skinProvider; }
    public class_1144 method_1483() { return soundManager; }
    public class_1060 method_1531() { return textureManager; }
    public class_3300 method_1478() { return resourceManager; }
    public class_3283 method_1520() { return resourcePackManager; }
    public int method_47599() { return fps; }
    public boolean method_29043() { return multiplayerEnabled; }
    public boolean method_53518() { return false; }
    public Object method_44647() { return null; }
    public class_7574 method_44377() { return new class_7574(); }
    public void method_1592() { running = false; }

    /** Leaves the world: the disconnect listeners run (as Fabric does in the game), then the title screen opens. */
    public void method_73360(class_2561 reason) {
        class_634 handler = networkHandler;
        if (handler != null) ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(handler, this);
        field_1687 = null;
        field_1724 = null;
        field_1765 = null;
        networkHandler = null;
        serverEntry = null;
        server = null;
        method_1507(null);
    }

    /** Host: one client tick: queued tasks, the screen's tick, then the end-of-tick listeners. */
    public void standin$tick() {
        for (Runnable task; (task = poll()) != null; ) task.run();
        if (field_1755 != null) field_1755.method_25393();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    private Runnable poll() { synchronized (tasks) { return tasks.poll(); } }

    /** Host: renders one frame (the in-game HUD when in a world, then the open screen) and returns what was drawn. */
    public class_332 standin$frame(int mouseX, int mouseY) {
        // As the game does: the FPS counter is the number of frames rendered in the last whole second.
        frames++;
        if (System.nanoTime() - second >= 1_000_000_000L) { fps = frames; frames = 0; second = System.nanoTime(); }
        class_332 context = new class_332(window.method_4486(), window.method_4502());
        if (field_1687 != null && !field_1690.field_1842) HudRenderCallback.EVENT.invoker().onHudRender(context, null);
        if (field_1755 != null) field_1755.method_47413(context, mouseX, mouseY, 0f);
        return context;
    }
}
