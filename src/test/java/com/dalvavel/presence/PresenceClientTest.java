/*
 * Runs two PresenceClient instances against a local PresenceService backed by a temporary store,
 * ticking both on a timed loop. Each client points at the service origin with consent given. The
 * first test follows leases, shared appearance and skin downloads from connect to logout. The
 * second checks that configure refuses bad endpoints and leaves preferences unchanged.
 */
package com.dalvavel.presence;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.PresenceService;

import java.io.IOException;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.jupiter.api.Assertions.*;

class PresenceClientTest {
    @TempDir static Path dir;
    static PresenceService service;
    /**
     * Static so the Join lambda can set it. The main test asserts at its end that it stayed false.
     */
    static boolean joined;
    /**
     * a and b are the offline UUIDs of the two player names, while stranger is random and never
     * ticks, so no client should ever know it.
     */
    final UUID a = PresenceClient.offlineUuid("Alpha"), b = PresenceClient.offlineUuid("Bravo"), stranger = UUID.randomUUID();
    PresenceClient alpha, bravo;
    boolean alphaOn, bravoOn;

    @BeforeAll static void start() throws Exception {
        Path store = dir.resolve("presence.p12");
        service = PresenceService.start(0, store);
        PresenceService.trust(store); // before any PresenceClient builds its HttpClient
    }

    @AfterAll static void stop() { service.close(); }

    private PresenceClient client(String name) throws IOException {
        PresenceClient c = new PresenceClient(dir.resolve(name));
        // A trailing "/" is accepted, unlike a path such as "/v1" in the validation test.
        c.configure(service.origin() + "/", true);
        return c;
    }

    private static String sha256(byte[] bytes) throws Exception {
        return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(bytes));
    }

    // Ticks both clients every 50 ms as the game's client tick does, until the condition holds.
    private void run(BooleanSupplier until, int seconds) throws InterruptedException {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(seconds);
        // Each call to this Join records itself and fails, so any attempt at a session join would
        // show up in the final assertion.
        PresenceClient.Join join = hash -> { joined = true; throw new IOException("session join on the offline lane"); };
        while (!until.getAsBoolean()) {
            // On timeout the message carries both clients' status text to show where the exchange
            // stalled.
            assertTrue(System.nanoTime() < end, "timed out; alpha: " + alpha.status() + ", bravo: " + bravo.status());
            alpha.tick(a, "Alpha", List.of(b, stranger), join, alphaOn); // Alpha leaves itself out of its list
            bravo.tick(b, "Bravo", List.of(a, b, stranger), join, bravoOn);
            Thread.sleep(50);
        }
    }

    @Test void offlineLeasesShareMembershipAppearanceAndSkinsUntilLogout() throws Exception {
        alpha = client("alpha");
        bravo = client("bravo");
        // The PNG signature bytes plus one data byte, zero-padded to 96 bytes. Its SHA-256 hex is
        // the skin hash placed in Alpha's appearance.
        byte[] png = Arrays.copyOf(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n', 7}, 96);
        String hash = sha256(png);
        PresenceClient.Appearance look = new PresenceClient.Appearance(true, "halo", "", "crow", "", "Right", 1.2, true, false, true, hash, true);
        alpha.setLocalAppearance(look, png);
        // Bravo connects first and Alpha 10 s later: Bravo's first pulse (15 s) finds no Alpha, Alpha's (25 s)
        // finds Bravo, Bravo's second (35 s) finds Alpha; Alpha's next pulse (45 s) follows Bravo's logout.
        bravoOn = true;
        long t0 = System.nanoTime();
        // For the first 10 seconds only Bravo reports itself online, because alphaOn is still
        // false. The 11 s limit leaves one second of slack.
        run(() -> System.nanoTime() - t0 > TimeUnit.SECONDS.toNanos(10), 11);
        alphaOn = true;
        run(() -> alpha.known(b), 25);
        assertTrue(bravo.known(b) && !bravo.known(a), "Bravo pulsed before Alpha held a lease");
        // Alpha's own list leaves out a, so it never learns about itself even while holding a
        // lease.
        assertFalse(alpha.known(a), "Alpha holds a lease but did not ask about itself");
        assertFalse(alpha.known(stranger));
        assertEquals("Connected / offline-mode appearance (unverified)", alpha.status());
        run(() -> bravo.known(a), 25);
        assertFalse(bravo.known(stranger));
        assertEquals(look, bravo.appearance(a)); // skin hash kept: the upload succeeded
        assertArrayEquals(png, bravo.skin(hash).get(10, TimeUnit.SECONDS));

        // Hash of content that was never uploaded, so its download must fail.
        String missing = sha256(new byte[] {1});
        ExecutionException failed = assertThrows(ExecutionException.class, () -> bravo.skin(missing).get(10, TimeUnit.SECONDS));
        assertEquals("Skin download unavailable", failed.getCause().getMessage());
        // The failure starts a cool-down, so an immediate retry for the same hash comes back
        // already failed without a new request.
        CompletableFuture<byte[]> again = bravo.skin(missing);
        assertTrue(again.isCompletedExceptionally(), "no second request before the cool-down");
        assertEquals("Skin download cooling down", assertThrows(ExecutionException.class, again::get).getCause().getMessage());

        // With bravoOn false, Bravo's ticks report it offline. Alpha's next pulse then drops
        // Bravo.
        bravoOn = false;
        run(() -> !alpha.known(b), 20);
        assertFalse(bravo.known(a));
        assertEquals("Connected / offline-mode appearance (unverified)", alpha.status(), "Alpha's pulse succeeded without Bravo");
        assertFalse(joined, "offline UUIDs use the device-key lane");
        // Both clients are closed here at the end of the test.
        alpha.close();
        bravo.close();
    }

    /**
     * An http scheme and an https origin with a path get the same refusal, while a blank endpoint
     * gets its own message. After these failures the preferences stay at an empty endpoint with no
     * consent.
     */
    @Test void configureRefusesInvalidEndpointsAndConsentWithoutOne() throws Exception {
        PresenceClient c = new PresenceClient(dir.resolve("configure"));
        for (String endpoint : List.of("http://localhost:8443", "https://localhost:8443/v1"))
            assertEquals("Use an HTTPS origin, without path, credentials or query.",
                    assertThrows(IOException.class, () -> c.configure(endpoint, true)).getMessage());
        assertEquals("Configure your hosted HTTPS service first.", assertThrows(IOException.class, () -> c.configure(" ", true)).getMessage());
        assertEquals(new PresenceClient.Preferences("", false), c.preferences());
        c.close();
    }
}
