// Stand-in for the user-hosted presence service that presence/PresenceClient speaks to: HTTPS on 127.0.0.1, device-key offline leases, membership, appearances and skins; /v1/claim accepts any claim of a challenge it issued, because the Mojang session-server check behind it belongs to a sign-in service and is not rebuilt.
package standin;

import com.dalvavel.presence.PresenceClient;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPublicKeySpec;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public final class PresenceService implements AutoCloseable {
    public static final String PASS = "presence-standin"; // store password of the throwaway self-signed certificate
    // The client pulses every 20 s and trusts an answer for 35 s; a lease lives as long after its last pulse.
    static final long LEASE = TimeUnit.SECONDS.toNanos(35), CHALLENGE = TimeUnit.SECONDS.toNanos(60);
    private final HttpsServer server;
    private final Path store;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Challenge> challenges = new HashMap<>();
    private final Map<String, Lease> leases = new HashMap<>();
    private final Map<String, byte[]> skins = new HashMap<>();

    private record Challenge(UUID id, String name, String n, String e, long until) {}
    private static final class Lease { final UUID id; long until; JsonObject appearance; Lease(UUID id) { this.id = id; } }
    private static final class Refused extends Exception { final int status; Refused(int status, String why) { super(why, null, false, false); this.status = status; } }

    private PresenceService(int port, Path store) throws Exception {
        this.store = store;
        KeyStore keys = certificate(store);
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASS.toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this::handle);
        server.start();
    }

    public static PresenceService start(int port, Path store) throws Exception { return new PresenceService(port, store); }

    public int port() { return server.getAddress().getPort(); }

    public String origin() { return "https://localhost:" + port(); }

    @Override public void close() { server.stop(0); }

    /** Makes this JVM's default SSLContext trust the store; call before a PresenceClient is made. */
    public static void trust(Path store) throws Exception {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(load(store));
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(null, tmf.getTrustManagers(), null);
        SSLContext.setDefault(tls);
    }

    public static void main(String[] args) throws Exception {
        Path store = Path.of(System.getProperty("presence.store", "run/presence-store.p12")).toAbsolutePath();
        PresenceService service = start(Integer.getInteger("presence.port", 8443), store);
        System.out.println("Presence stand-in at " + service.origin());
        System.out.println("Clients trust it with -Djavax.net.ssl.trustStore=" + store + " -Djavax.net.ssl.trustStorePassword=" + PASS + " -Djavax.net.ssl.trustStoreType=PKCS12");
    }

    private static KeyStore load(Path store) throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(store)) { keys.load(in, PASS.toCharArray()); }
        return keys;
    }

    // Loads the store, making a fresh self-signed certificate with keytool when it is missing or expired.
    private static KeyStore certificate(Path store) throws Exception {
        try {
            KeyStore keys = load(store);
            ((X509Certificate) keys.getCertificate("presence")).checkValidity();
            return keys;
        } catch (Exception missing) {
            Files.deleteIfExists(store);
            if (store.toAbsolutePath().getParent() != null) Files.createDirectories(store.toAbsolutePath().getParent());
        }
        Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-keyalg", "RSA", "-keysize", "2048", "-alias", "presence", "-dname", "CN=localhost",
                "-ext", "SAN=dns:localhost,ip:127.0.0.1", "-validity", "30", "-storetype", "PKCS12",
                "-keystore", store.toString(), "-storepass", PASS).redirectErrorStream(true).start();
        String log = new String(keytool.getInputStream().readAllBytes());
        if (keytool.waitFor() != 0) throw new IOException("keytool failed: " + log);
        return load(store);
    }

    private synchronized void handle(HttpExchange x) throws IOException {
        int status = 200;
        String type = "application/json";
        byte[] out;
        try (x) {
            try {
                String path = x.getRequestURI().getPath();
                boolean skin = path.startsWith("/v1/skin/");
                byte[] body = x.getRequestBody().readNBytes((skin ? 256 : 64) * 1024 + 1);
                if (body.length > (skin ? 256 : 64) * 1024) throw new Refused(413, "Body too large");
                long now = System.nanoTime();
                challenges.values().removeIf(c -> now > c.until);
                leases.values().removeIf(l -> now > l.until);
                if (skin) {
                    out = skin(x, path.substring(9), body);
                    if (x.getRequestMethod().equals("GET")) type = "image/png";
                } else if (!x.getRequestMethod().equals("POST")) throw new Refused(405, "POST only");
                else out = route(x, path, JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject(), now).toString().getBytes(StandardCharsets.UTF_8);
            } catch (Refused r) {
                status = r.status;
                out = error(r.getMessage());
            } catch (Exception bad) {
                status = 400;
                out = error("Bad request");
            }
            x.getResponseHeaders().set("Content-Type", type);
            x.sendResponseHeaders(status, out.length);
            x.getResponseBody().write(out);
        }
    }

    private static byte[] error(String why) {
        JsonObject o = new JsonObject();
        o.addProperty("error", why);
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    private JsonObject route(HttpExchange x, String path, JsonObject in, long now) throws Exception {
        JsonObject out = new JsonObject();
        switch (path) {
            case "/v1/offline-challenge" -> {
                UUID id = UUID.fromString(in.get("uuid").getAsString());
                String name = in.get("name").getAsString();
                if (!PresenceClient.isOfflineUuid(id, name)) throw new Refused(400, "Not the offline UUID of the name");
                JsonObject key = in.getAsJsonObject("publicKey");
                String n = key.get("n").getAsString(), e = key.get("e").getAsString();
                if (!"RSA".equals(key.get("kty").getAsString()) || ((RSAPublicKey) rsa(n, e)).getModulus().bitLength() < 2048)
                    throw new Refused(400, "RSA key of 2048 bits or more needed");
                out.addProperty("nonce", challenge(new Challenge(id, name, n, e, now + CHALLENGE)));
            }
            case "/v1/offline-claim" -> {
                String nonce = in.get("nonce").getAsString();
                Challenge c = challenges.remove(nonce);
                if (c == null || c.n == null) throw new Refused(401, "Unknown challenge");
                Signature check = Signature.getInstance("SHA256withRSA");
                check.initVerify(rsa(c.n, c.e));
                check.update(PresenceClient.offlineProofMessage(nonce, c.id, c.name, c.n, c.e).getBytes(StandardCharsets.UTF_8));
                if (!check.verify(Base64.getUrlDecoder().decode(in.get("signature").getAsString()))) throw new Refused(401, "Bad signature");
                out.addProperty("token", lease(c.id, now));
            }
            case "/v1/challenge" -> {
                UUID id = UUID.fromString(in.get("uuid").getAsString());
                String name = in.get("name").getAsString();
                if (!name.matches("[A-Za-z0-9_]{3,16}")) throw new Refused(400, "Bad name");
                String nonce = challenge(new Challenge(id, name, null, null, now + CHALLENGE));
                out.addProperty("serverId", PresenceClient.proofHash(nonce));
                out.addProperty("nonce", nonce);
            }
            case "/v1/claim" -> {
                // Only the nonce is read from the body. A nonce counts only if it came from
                // /v1/challenge (its key fields are null), and it is removed so it works once. The
                // lease is then granted without asking the session server whether this name joined
                // with the serverId handed out there.
                Challenge c = challenges.remove(in.get("nonce").getAsString());
                if (c == null || c.n != null) throw new Refused(401, "Unknown challenge");
                out.addProperty("token", lease(c.id, now));
            }
            case "/v1/appearance", "/v1/pulse" -> {
                Lease self = holder(x);
                boolean full = path.equals("/v1/appearance");
                if (full) {
                    JsonElement a = in.get("appearance");
                    self.appearance = a == null || a.isJsonNull() ? null : PresenceClient.Appearance.fromJson(a.getAsJsonObject()).toJson();
                }
                self.until = now + LEASE;
                JsonArray asked = in.getAsJsonArray("players");
                if (asked.size() > 256) throw new Refused(400, "Too many players");
                Map<UUID, Lease> live = new HashMap<>();
                for (Lease l : leases.values()) live.put(l.id, l);
                JsonArray players = new JsonArray(), appearances = new JsonArray();
                for (JsonElement p : asked) {
                    Lease l = live.get(UUID.fromString(p.getAsString()));
                    if (l == null) continue;
                    players.add(l.id.toString());
                    if (l.appearance == null) continue;
                    JsonObject item = new JsonObject();
                    item.addProperty("uuid", l.id.toString());
                    item.add("appearance", l.appearance);
                    appearances.add(item);
                }
                out.add("players", players);
                if (full) out.add("appearances", appearances);
            }
            case "/v1/logout" -> leases.remove(token(x), holder(x));
            default -> throw new Refused(404, "No such route");
        }
        return out;
    }

    private byte[] skin(HttpExchange x, String hash, byte[] png) throws Exception {
        if (!hash.matches("[a-f0-9]{64}")) throw new Refused(400, "Bad skin hash");
        holder(x);
        switch (x.getRequestMethod()) {
            case "GET" -> {
                byte[] held = skins.get(hash);
                if (held == null) throw new Refused(404, "Skin not held");
                return held;
            }
            case "POST" -> {
                if (png.length < 33 || !Arrays.equals(png, 0, 8, new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'}, 0, 8))
                    throw new Refused(400, "Not a PNG");
                if (!hash.equals(HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(png))))
                    throw new Refused(400, "Hash does not match");
                skins.put(hash, png);
                return "{}".getBytes(StandardCharsets.UTF_8);
            }
            default -> throw new Refused(405, "GET or POST only");
        }
    }

    private static PublicKey rsa(String n, String e) throws Exception {
        Base64.Decoder d = Base64.getUrlDecoder();
        return KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(new BigInteger(1, d.decode(n)), new BigInteger(1, d.decode(e))));
    }

    private String random() {
        byte[] bytes = new byte[32];
        random.nextBytes(bytes);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes); // 43 url-safe characters
    }

    private String challenge(Challenge c) {
        String nonce = random();
        challenges.put(nonce, c);
        return nonce;
    }

    // One lease per account: a new claim replaces the account's older lease.
    private String lease(UUID id, long now) {
        leases.values().removeIf(l -> l.id.equals(id));
        Lease l = new Lease(id);
        l.until = now + LEASE;
        String token = random();
        leases.put(token, l);
        return token;
    }

    private static String token(HttpExchange x) throws Refused {
        String auth = x.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ")) throw new Refused(401, "Bearer token needed");
        return auth.substring(7);
    }

    private Lease holder(HttpExchange x) throws Refused {
        Lease l = leases.get(token(x));
        if (l == null) throw new Refused(401, "No live lease");
        return l;
    }
}
