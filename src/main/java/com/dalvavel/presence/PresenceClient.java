/*
 * Keeps an opt-in lease with a configured HTTPS presence service, sends it the nearby player UUIDs
 * and the local appearance, and publishes which of those players are members and what they look
 * like. The caller drives everything through tick on its own thread, while all network work runs
 * on one daemon worker thread. The busy flag stops tick and submitLogout from queueing work while
 * a pulse or logout is still running. A generation counter, bumped by reset and close, is captured
 * before each pulse so the worker drops results from a session that has since changed. Leases come
 * from signing a challenge with a stored RSA device key for offline-mode UUIDs, or from a session
 * join for other accounts. Skins are fetched by hash through skin(), checked against that hash and
 * cached.
 */
package com.dalvavel.presence;

import com.dalvavel.config.ConfigStore;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.RSAPrivateCrtKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAPublicKeySpec;
import java.time.Duration;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Flow;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Closing bumps the generation, queues a logout behind any running task and shuts the worker down.
 */
public final class PresenceClient implements AutoCloseable {
  private final Path file;
  /**
   * The default has an empty endpoint and no consent, so tick stays inactive until configure is
   * called or a valid file is loaded.
   */
  private Preferences preferences = new Preferences("", false);
  /**
   * One thread runs pulses, logouts and skin downloads one after another, so worker-only fields
   * such as uploadedSkinHash need no locking.
   */
  private final ExecutorService worker =
      Executors.newSingleThreadExecutor(
          r -> {
            Thread t = new Thread(r, "Blood opt-in presence");
            // A daemon thread does not keep the JVM alive after the caller stops.
            t.setDaemon(true);
            return t;
          });
  /**
   * Redirects are never followed, so requests and their bearer header only reach the configured
   * origin.
   */
  private final HttpClient http =
      HttpClient.newBuilder()
          .connectTimeout(Duration.ofSeconds(4))
          .followRedirects(HttpClient.Redirect.NEVER)
          .build();
  /**
   * Set before work is submitted and cleared in the task's finally block, so at most one pulse or
   * standalone logout from tick is pending.
   */
  private final AtomicBoolean busy = new AtomicBoolean();
  /**
   * Each pulse captures this value as its epoch and publishes only if it is still unchanged when
   * the pulse finishes.
   */
  private final AtomicLong generation = new AtomicLong();
  /**
   * Replaced as a whole by immutable copies, so readers on other threads never see a half-built
   * set.
   */
  private volatile Set<UUID> members = Set.of();
  private volatile Map<UUID, Appearance> appearances = Map.of();
  private volatile Appearance localAppearance;
  private volatile byte[] localSkinPng;
  /**
   * Read and written only on the worker thread; together with the next field it records which skin
   * was uploaded to which endpoint under the current lease.
   */
  private String uploadedSkinHash = "";
  private String uploadedSkinEndpoint = "";
  /**
   * An access-ordered LinkedHashMap, so removeEldestEntry evicts the least recently used skin once
   * a 65th entry is added. The synchronized wrapper is needed because both the caller thread and
   * the worker put entries.
   */
  private final Map<String, byte[]> skinCache =
      Collections.synchronizedMap(
          new LinkedHashMap<>(16, .75F, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, byte[]> eldest) {
              return size() > 64;
            }
          });
  /**
   * Concurrent requests for the same hash share one in-flight future instead of starting two
   * downloads.
   */
  private final ConcurrentMap<String, CompletableFuture<byte[]>> skinDownloads =
      new ConcurrentHashMap<>();
  /**
   * Per-hash System.nanoTime deadline before which a failed download is not retried.
   */
  private final ConcurrentMap<String, Long> skinRetryAfter = new ConcurrentHashMap<>();
  /**
   * System.nanoTime deadline for the published membership; reset and failures set it to 0.
   */
  private volatile long validUntil;
  private volatile String status = "Disabled / no network activity";
  private volatile String token = "";
  private volatile String leaseEndpoint = "";
  /**
   * Chooses between the two connected status texts.
   */
  private volatile boolean offlineLease;
  /**
   * The account the current token belongs to; a pulse for a different account logs out first.
   */
  private UUID leaseAccount;
  private KeyPair deviceKeyPair; // private part stored beside presence.json, never uploaded
  /**
   * Earliest System.nanoTime for the next pulse; 0 after reset, so only the 15 s connect delay
   * applies.
   */
  private long next;
  private UUID account;
  private boolean wasConnected;
  /**
   * Time of the last change of the connected flag, which starts the 15 s wait before the first
   * pulse.
   */
  private long connectedSince;

  /**
   * Any read or parse error, a file of 4096 bytes or more, or an invalid endpoint leaves the
   * defaults. A file holding an empty endpoint fails validEndpoint and also keeps the defaults,
   * which carry the same empty endpoint with consent off.
   */
  public PresenceClient(Path directory) {
    file = directory.resolve("presence.json");
    try {
      if (Files.exists(file) && Files.size(file) < 4096) {
        Preferences p =
            ConfigStore.JSON.fromJson(Files.readString(file), Preferences.class);
        if (p != null && validEndpoint(p.endpoint())) preferences = p;
      }
    } catch (Exception ignored) {
    }
  }

  public static String proofHash(String nonce) throws NoSuchAlgorithmException {
    // Produces 40 lowercase hex characters from a fixed prefix, a NUL byte and the nonce. The
    // pulse requires the service's serverId to equal this value.
    return HexFormat.of()
        .formatHex(
            MessageDigest.getInstance("SHA-1")
                .digest(("BloodPresence-v1\0" + nonce).getBytes(StandardCharsets.UTF_8)));
  }

  /** Deterministic vanilla offline-mode UUID: v3 MD5("OfflinePlayer:"+name). */
  public static UUID offlineUuid(String name) {
    // Names must be 3 to 16 letters, digits or underscores; any other name gives null, so
    // isOfflineUuid returns false for it.
    return name != null && name.matches("[A-Za-z0-9_]{3,16}")
        ? UUID.nameUUIDFromBytes(
            ("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8))
        : null;
  }

  // True when the UUID is the offline-mode UUID derived from the name.
  public static boolean isOfflineUuid(UUID id, String name) {
    UUID expected = offlineUuid(name);
    return expected != null && expected.equals(id);
  }

  // Message signed with the device key to claim an offline-mode lease; it binds the
  // nonce, UUID, name and public key together.
  public static String offlineProofMessage(
      String nonce, UUID id, String name, String modulus, String exponent) {
    // The NUL separators keep fields from running together, and the UUID is written without
    // dashes. The signature covers these exact UTF-8 bytes, so any change to the order or
    // separators gives a different signature.
    return "BloodOfflinePresence-v1\0"
        + nonce
        + "\0"
        + id.toString().replace("-", "")
        + "\0"
        + name
        + "\0"
        + modulus
        + "."
        + exponent;
  }

  public static boolean validEndpoint(String value) {
    try {
      URI u = URI.create(value);
      return value.length() <= 200
          && u.getScheme().equals("https")
          && u.getHost() != null
          && u.getRawUserInfo() == null
          && u.getRawQuery() == null
          && u.getRawFragment() == null
          && (u.getPath().isEmpty() || u.getPath().equals("/"))
          && (u.getPort() == -1 || (u.getPort() > 0 && u.getPort() <= 65535));
    } catch (Exception ignored) {
      return false;
    }
  }

  // Appearance ids outside the allowed pattern become empty.
  private static String cleanAppearanceId(String value) {
    // Null, uppercase letters or more than 48 characters all give "".
    return value != null && value.matches("[a-z0-9_]{0,48}") ? value : "";
  }

  private static String cleanSkinHash(String value) {
    // Exactly 64 lowercase hex characters, the format sha256 below produces.
    return value != null && value.matches("[a-f0-9]{64}") ? value : "";
  }

  private static String sha256(byte[] bytes) throws Exception {
    // HexFormat.of() writes lowercase, which keeps hashes comparable with cleanSkinHash and the
    // download check.
    return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(bytes));
  }

  private static String base64Url(byte[] bytes) {
    return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
  }

  private static String base64UrlUnsigned(BigInteger value) { // unsigned JWK member
    // toByteArray is two's complement, so it adds a leading zero byte when the top bit is set, and
    // a 2048-bit modulus comes out as 257 bytes. The loop strips leading zeros but keeps at least
    // one byte, so the exponent 65537 becomes 01 00 01 and encodes as AQAB.
    byte[] bytes = value.toByteArray();
    int start = 0;
    while (start < bytes.length - 1 && bytes[start] == 0) start++;
    return base64Url(Arrays.copyOfRange(bytes, start, bytes.length));
  }

  /** Lazily loaded device RSA key, stored as Base64 PKCS#8 next to presence.json. */
  private KeyPair deviceKey() throws Exception {
    // Loaded or created once, then reused for every offline claim.
    if (deviceKeyPair != null) return deviceKeyPair;
    Path path = file.resolveSibling("presence-device-key.txt");
    try {
      // Files over 8192 bytes are not read; a PKCS#8 2048-bit key is well under that size.
      if (Files.isRegularFile(path) && Files.size(path) <= 8192) {
        byte[] encoded = Base64.getDecoder().decode(Files.readString(path).strip());
        KeyFactory factory = KeyFactory.getInstance("RSA");
        PrivateKey priv = factory.generatePrivate(new PKCS8EncodedKeySpec(encoded));
        // Only CRT keys of at least 2048 bits are kept, because the public key is rebuilt from the
        // modulus and public exponent that only the CRT form carries.
        if (priv instanceof RSAPrivateCrtKey crt && crt.getModulus().bitLength() >= 2048) {
          PublicKey pub =
              factory.generatePublic(
                  new RSAPublicKeySpec(crt.getModulus(), crt.getPublicExponent()));
          return deviceKeyPair = new KeyPair(pub, priv);
        }
      }
    } catch (Exception ignored) {
      // regenerate (corrupt/overwritten file)
    }
    // A new key replaces any unreadable one; from then on offline challenges send this different
    // public key.
    KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
    generator.initialize(2048, new SecureRandom());
    deviceKeyPair = generator.generateKeyPair();
    // Saves the Base64 PKCS#8 private key so later runs reuse the same device identity.
    ConfigStore.atomicWrite(
        path, Base64.getEncoder().encodeToString(deviceKeyPair.getPrivate().getEncoded()));
    return deviceKeyPair;
  }

  // Accepts both dashed UUIDs and the 32-character hex form.
  private static UUID parseUuid(String value) {
    // A 32-character value gets dashes inserted as 8-4-4-4-12. Anything else goes straight to
    // UUID.fromString, which throws on bad input; in the pulse that ends the whole pulse for
    // membership entries, but only skips the entry in the appearances loop.
    return value.length() == 32
        ? UUID.fromString(
            value.replaceFirst(
                "(........)(....)(....)(....)(............)", "$1-$2-$3-$4-$5"))
        : UUID.fromString(value);
  }

  public Preferences preferences() {
    return preferences;
  }

  public String status() {
    return status;
  }

  public void configure(String endpoint, boolean consent) throws IOException {
    endpoint = endpoint.strip().replaceAll("/+$", "");
    if (!endpoint.isEmpty() && !validEndpoint(endpoint))
      throw new IOException("Use an HTTPS origin, without path, credentials or query.");
    // An empty endpoint is allowed only with consent off.
    if (consent && endpoint.isEmpty())
      throw new IOException("Configure your hosted HTTPS service first.");
    preferences = new Preferences(endpoint, consent);
    // The saved preferences are saved before the reset, and the constructor reads them back on the
    // next start.
    ConfigStore.atomicWrite(file, ConfigStore.JSON.toJson(preferences));
    // The reset drops any pulse in flight. The old lease is released later: by the next inactive
    // tick, or by the worker when the endpoint has changed.
    reset();
  }

  public boolean known(UUID id) {
    // False once the 35 s window has passed, or as soon as reset sets validUntil to 0.
    return System.nanoTime() < validUntil && members.contains(id);
  }

  /** Last received appearance for the UUID, or null if unknown or expired. */
  public Appearance appearance(UUID id) {
    // The id check matters because maps from Map.copyOf throw on a null lookup.
    return id != null && System.nanoTime() < validUntil ? appearances.get(id) : null;
  }

  /** Own current appearance, published with the next pulse. */
  public void setLocalAppearance(Appearance appearance, byte[] skinPng) {
    localAppearance = appearance;
    // The bytes are copied, so later changes to the caller's array cannot alter what is hashed and
    // uploaded.
    localSkinPng = skinPng == null ? null : Arrays.copyOf(skinPng, skinPng.length);
    // Putting the local skin in the cache lets skin() return the player's own hash without a
    // download.
    if (appearance != null && !appearance.skinHash().isEmpty() && localSkinPng != null)
      skinCache.put(appearance.skinHash(), Arrays.copyOf(localSkinPng, localSkinPng.length));
  }

  /**
   * Fetches a skin by hash, served from an LRU cache when possible. Downloaded bytes must
   * match the hash; failures block further attempts for 15 s.
   */
  public CompletableFuture<byte[]> skin(String hash) {
    String clean = cleanSkinHash(hash);
    if (clean.isEmpty())
      return CompletableFuture.failedFuture(new IOException("Invalid skin hash"));
    byte[] cached = skinCache.get(clean);
    // A copy is returned so callers cannot change the cached array.
    if (cached != null) return CompletableFuture.completedFuture(Arrays.copyOf(cached, cached.length));
    Long retry = skinRetryAfter.get(clean);
    if (retry != null && System.nanoTime() < retry)
      return CompletableFuture.failedFuture(new IOException("Skin download cooling down"));
    // computeIfAbsent makes concurrent callers share one future. The task later removes only its
    // own entry through remove(key, result).
    return skinDownloads.computeIfAbsent(clean, key -> {
      CompletableFuture<byte[]> result = new CompletableFuture<>();
      try {
        worker.execute(
            () -> {
              try {
                // Uses the endpoint of the current lease if one exists, otherwise the configured
                // one. A token is required, so downloads before the first claim fail and start the
                // 15 s cooldown.
                String endpoint =
                    leaseEndpoint.isEmpty() ? preferences.endpoint() : leaseEndpoint;
                String bearer = token;
                if (!validEndpoint(endpoint) || bearer.isEmpty())
                  throw new IOException("Presence lease unavailable");
                byte[] bytes = downloadSkin(endpoint, key, bearer);
                // The size must be between 33 bytes and 256 KiB, the same bounds used for uploads,
                // and the bytes must hash to the requested key.
                if (bytes.length < 33 || bytes.length > 256 * 1024 || !key.equals(sha256(bytes)))
                  throw new IOException("Downloaded skin failed hash validation");
                skinCache.put(key, Arrays.copyOf(bytes, bytes.length));
                skinRetryAfter.remove(key);
                result.complete(Arrays.copyOf(bytes, bytes.length));
              } catch (Exception error) {
                // Any failure, including a bad hash, blocks this hash for 15 s.
                skinRetryAfter.put(key, System.nanoTime() + TimeUnit.SECONDS.toNanos(15));
                result.completeExceptionally(error);
              } finally {
                skinDownloads.remove(key, result);
              }
            });
      } catch (RejectedExecutionException error) {
        // After close the executor rejects the task; the future fails at once and no cooldown is
        // set.
        result.completeExceptionally(error);
      }
      return result;
    });
  }

  private void reset() {
    // Bumping the generation makes any running pulse discard its results; the lease token is kept.
    generation.incrementAndGet();
    members = Set.of();
    appearances = Map.of();
    validUntil = 0;
    next = 0;
    status =
        preferences.consent()
            ? "Waiting for a multiplayer world"
            : "Disabled / no network activity";
  }

  public void tick(
      UUID id,
      String name,
      List<UUID> candidates,
      Join join,
      boolean connected) {
    // A connect or a disconnect resets the state and restarts the 15 s delay clock.
    if (connected != wasConnected) {
      wasConnected = connected;
      connectedSince = System.nanoTime();
      reset();
    }
    // An account switch without a disconnect must not keep using the previous state.
    if (!Objects.equals(account, id)) {
      account = id;
      reset();
    }
    // Pulses need a connection, consent and a valid endpoint; otherwise the inactive branch below
    // runs.
    boolean active =
        connected && preferences.consent() && validEndpoint(preferences.endpoint());
    if (active) {
      long now = System.nanoTime();
      // Wait 15 s after connecting before the first pulse, so short visits send nothing.
      if (now - connectedSince >= TimeUnit.SECONDS.toNanos(15)
          && now >= next
          && busy.compareAndSet(false, true)) {
        // Pulses run at least 20 s apart, while published results stay valid for 35 s. For
        // example, a pulse at 0 s publishes until about 35 s, and the next one can start at 20 s.
        next = now + TimeUnit.SECONDS.toNanos(20);
        // The epoch is captured on the caller thread before submitting, so a reset in between is
        // detected.
        long epoch = generation.get();
        String endpoint = preferences.endpoint();
        // Sends at most the first 256 candidates, copied so later changes to the caller's list do
        // not reach the worker.
        List<UUID> ids = List.copyOf(candidates.subList(0, Math.min(256, candidates.size())));
        worker.execute(
            () -> {
              try {
                // logout reads leaseEndpoint, so it must run before the new endpoint is stored or
                // the old lease would be revoked at the wrong origin.
                if (!leaseEndpoint.equals(endpoint)) {
                  logout();
                  leaseEndpoint = endpoint;
                }
                if (!token.isEmpty() && !Objects.equals(id, leaseAccount)) logout();
                // Offline-mode identities claim a lease with the device key; other
                // accounts prove ownership through a session join.
                if (token.isEmpty()) {
                  if (isOfflineUuid(id, name)) {
                    KeyPair pair = deviceKey();
                    RSAPublicKey rsa = (RSAPublicKey) pair.getPublic();
                    String modulus = base64UrlUnsigned(rsa.getModulus());
                    String exponent = base64UrlUnsigned(rsa.getPublicExponent());
                    JsonObject publicKey = new JsonObject();
                    publicKey.addProperty("kty", "RSA");
                    publicKey.addProperty("n", modulus);
                    publicKey.addProperty("e", exponent);
                    JsonObject body = new JsonObject();
                    body.addProperty("uuid", id.toString());
                    body.addProperty("name", name);
                    body.add("publicKey", publicKey);
                    // An empty bearer means post sends no Authorization header.
                    JsonObject challenge = post(endpoint, "/v1/offline-challenge", body, "");
                    String nonce = challenge.get("nonce").getAsString();
                    // The nonce must be 43 base64url characters, the unpadded length of 32 bytes.
                    if (!nonce.matches("[A-Za-z0-9_-]{43}")) throw new IOException("Invalid offline challenge");
                    // Returning here stores no token; busy is still cleared by the finally block.
                    if (epoch != generation.get()) return;
                    Signature signer = Signature.getInstance("SHA256withRSA");
                    signer.initSign(pair.getPrivate());
                    signer.update(
                        offlineProofMessage(nonce, id, name, modulus, exponent)
                            .getBytes(StandardCharsets.UTF_8));
                    JsonObject claim = new JsonObject();
                    claim.addProperty("nonce", nonce);
                    claim.addProperty("signature", base64Url(signer.sign()));
                    token = post(endpoint, "/v1/offline-claim", claim, "").get("token").getAsString();
                    // An invalid token is cleared before throwing, so it is never sent.
                    if (!token.matches("[A-Za-z0-9_-]{32,128}")) {
                      token = "";
                      throw new IOException("Invalid lease");
                    }
                    offlineLease = true;
                    leaseAccount = id;
                  } else {
                  JsonObject body = new JsonObject();
                  body.addProperty("uuid", id.toString());
                  body.addProperty("name", name);
                  JsonObject challenge = post(endpoint, "/v1/challenge", body, "");
                  // A missing serverId or nonce makes get return null and throw, which ends the
                  // pulse as unavailable.
                  String hash = challenge.get("serverId").getAsString();
                  String nonce = challenge.get("nonce").getAsString();
                  // The server id must be derived from the nonce, so the endpoint cannot
                  // choose an arbitrary value for the session join.
                  if (!nonce.matches("[A-Za-z0-9_-]{43}") || !hash.equals(proofHash(nonce)))
                    throw new IOException("Invalid challenge");
                  // Stop if the session changed while the challenge was in flight.
                  if (epoch != generation.get()) return;
                  // Runs the caller-supplied session join with the checked server id; if it
                  // throws, the pulse fails and no claim is sent.
                  join.join(hash);
                  JsonObject claim = new JsonObject();
                  claim.addProperty("nonce", nonce);
                  token = post(endpoint, "/v1/claim", claim, "").get("token").getAsString();
                  if (!token.matches("[A-Za-z0-9_-]{32,128}")) {
                    token = "";
                    throw new IOException("Invalid lease");
                  }
                  offlineLease = false;
                  leaseAccount = id;
                  }
                  // A new lease resets the record of uploads, so the skin is sent again under the
                  // new token.
                  uploadedSkinHash = ""; // force fresh upload with a fresh lease
                  uploadedSkinEndpoint = endpoint;
                }
                // If the session changed during the claim, the fresh lease is released at once
                // instead of being used.
                if (epoch != generation.get()) logout();
                else {
                Appearance outgoing = localAppearance; // snapshot of the volatile field
                // Upload the skin once per lease and endpoint, and only when the bytes match
                // the announced hash; otherwise the appearance is sent without a skin.
                if (outgoing != null
                    && !outgoing.skinHash().isEmpty()
                    && (!outgoing.skinHash().equals(uploadedSkinHash)
                        || !endpoint.equals(uploadedSkinEndpoint))) {
                  byte[] png = localSkinPng;
                  boolean uploaded = false;
                  // The same 33-byte to 256 KiB bounds that downloads enforce.
                  if (png != null && png.length >= 33 && png.length <= 256 * 1024) {
                    try {
                      // The upload happens only if the stored bytes hash to the announced value.
                      if (outgoing.skinHash().equals(sha256(png))) {
                        uploadSkin(endpoint, outgoing.skinHash(), png, token);
                        uploadedSkinHash = outgoing.skinHash();
                        uploadedSkinEndpoint = endpoint;
                        uploaded = true;
                      }
                    } catch (Exception ignored) {
                      // a failed upload falls back to no skin
                    }
                  }
                  // withSkin("", false) removes both the hash and the slim flag, so others never
                  // look up a skin that was not uploaded.
                  if (!uploaded) outgoing = outgoing.withSkin("", false);
                }
                JsonObject body = new JsonObject();
                JsonArray players = new JsonArray();
                for (UUID candidate : ids) players.add(candidate.toString());
                body.add("players", players);
                // With no local appearance the field is sent as JSON null.
                body.add("appearance", outgoing == null ? JsonNull.INSTANCE : outgoing.toJson());
                JsonObject response;
                // Any failure of the appearance route, including a non-200 reply, falls back to
                // the players-only pulse route with the 16 KiB default limit; if that also fails,
                // the whole pulse fails.
                try {
                  response = post(endpoint, "/v1/appearance", body, token, 128 * 1024);
                } catch (Exception appearanceUnavailable) {
                  JsonObject legacy = new JsonObject();
                  legacy.add("players", players);
                  response = post(endpoint, "/v1/pulse", legacy, token);
                }
                // Only UUIDs that were sent are kept, so a response cannot mark other players as
                // members.
                HashSet<UUID> found = new HashSet<>();
                JsonArray list = response.getAsJsonArray("players");
                // More than 256 entries is rejected, matching the cap on the ids sent.
                if (list.size() > 256) throw new IOException("Invalid membership");
                for (JsonElement x : list) {
                  UUID uuid = parseUuid(x.getAsString());
                  if (ids.contains(uuid)) found.add(uuid);
                }
                // The appearances field is optional; malformed entries are skipped.
                HashMap<UUID, Appearance> foundAppearances = new HashMap<>();
                if (response.has("appearances") && response.get("appearances").isJsonArray()) {
                  JsonArray appearanceList = response.getAsJsonArray("appearances");
                  if (appearanceList.size() > 256) throw new IOException("Invalid appearances");
                  for (JsonElement x : appearanceList)
                    if (x.isJsonObject()) {
                      JsonObject item = x.getAsJsonObject();
                      try {
                        UUID uuid = parseUuid(item.get("uuid").getAsString());
                        // As with membership, appearances are taken only for UUIDs that were sent.
                        if (ids.contains(uuid)
                            && item.has("appearance")
                            && item.get("appearance").isJsonObject())
                          foundAppearances.put(
                              uuid, Appearance.fromJson(item.getAsJsonObject("appearance")));
                      } catch (Exception ignored) {
                      }
                    }
                }
                // Results are published only if the generation still matches; immutable copies
                // replace the old values.
                if (epoch == generation.get()) {
                  members = Set.copyOf(found);
                  appearances = Map.copyOf(foundAppearances);
                  validUntil = System.nanoTime() + TimeUnit.SECONDS.toNanos(35);
                  status = offlineLease
                      ? "Connected / offline-mode appearance (unverified)"
                      : "Connected / account-verified presence + appearance";
                }
                }
              } catch (Exception ignored) {
                // Any failure drops the lease locally without a logout request, and clears
                // published state only for the current session.
                token = "";
                offlineLease = false;
                leaseAccount = null;
                if (epoch == generation.get()) {
                  members = Set.of();
                  appearances = Map.of();
                  validUntil = 0L;
                  status = "Unavailable / no remote badges or appearances shown";
                }
              } finally {
                // Runs on every path, including the early epoch returns, so later ticks can pulse
                // again.
                busy.set(false);
              }
            });
      }
    } else {
      // The check avoids bumping the generation on every inactive tick; it resets only when
      // something is published.
      if (!members.isEmpty() || validUntil != 0) reset();
      // Release the lease right away while inactive, unless the worker is still busy.
      if (!token.isEmpty() && !busy.get()) submitLogout();
    }
  }

  // Logout runs on the worker so the caller never blocks on the network.
  private void submitLogout() {
    // If busy is already set nothing is queued; the next inactive tick tries again because it
    // checks the token every time.
    if (busy.compareAndSet(false, true)) worker.execute(() -> {
      try {
        logout();
      } finally {
        busy.set(false);
      }
    });
  }

  // Clears the lease locally and asks the service to revoke it.
  private void logout() {
    String old = token;
    String endpoint = leaseEndpoint;
    // The token is cleared before the network call, so it is never reused even when the logout
    // request fails.
    token = "";
    offlineLease = false;
    leaseAccount = null;
    // Skipped when there is no token or the stored endpoint is invalid; errors from the service
    // are ignored.
    if (!old.isEmpty() && validEndpoint(endpoint))
      try {
        post(endpoint, "/v1/logout", new JsonObject(), old);
      } catch (Exception ignored) {
      }
  }

  // Uploads the PNG under its SHA-256 hash.
  private void uploadSkin(String endpoint, String hash, byte[] png, String bearer) throws Exception {
    // Sends the raw PNG to /v1/skin/ followed by the hash. Only the status code is used; the reply
    // body is capped by the 16 KiB default LimitedBody.
    HttpRequest request =
        HttpRequest.newBuilder(URI.create(endpoint + "/v1/skin/" + hash))
            .timeout(Duration.ofSeconds(6))
            .header("Content-Type", "image/png")
            .header("Authorization", "Bearer " + bearer)
            .POST(HttpRequest.BodyPublishers.ofByteArray(png))
            .build();
    CompletableFuture<HttpResponse<byte[]>> future =
        http.sendAsync(request, info -> new LimitedBody());
    HttpResponse<byte[]> response;
    try {
      // The wait lasts one second longer than the 6 s request timeout; on a timeout or interrupt
      // the exchange is cancelled and the error rethrown.
      response = future.get(7, TimeUnit.SECONDS);
    } catch (Exception error) {
      future.cancel(true);
      throw error;
    }
    if (response.statusCode() != 200) throw new IOException("Skin upload unavailable");
  }

  // Downloads a skin; the caller checks the bytes against the hash.
  private byte[] downloadSkin(String endpoint, String hash, String bearer) throws Exception {
    HttpRequest request =
        HttpRequest.newBuilder(URI.create(endpoint + "/v1/skin/" + hash))
            .timeout(Duration.ofSeconds(6))
            .header("Authorization", "Bearer " + bearer)
            .GET()
            .build();
    CompletableFuture<HttpResponse<byte[]>> future =
        http.sendAsync(request, info -> new LimitedBody(256 * 1024)); // same as the skin size limit
    HttpResponse<byte[]> response;
    try {
      response = future.get(7, TimeUnit.SECONDS);
    } catch (Exception error) {
      future.cancel(true);
      throw error;
    }
    if (response.statusCode() != 200) throw new IOException("Skin download unavailable");
    return response.body();
  }

  private JsonObject post(String endpoint, String route, JsonObject body, String bearer)
      throws Exception {
    // Replies on most routes are capped at 16 KiB; only the appearance route asks for more.
    return post(endpoint, route, body, bearer, 16 * 1024);
  }

  private JsonObject post(
      String endpoint, String route, JsonObject body, String bearer, int maxBytes)
      throws Exception {
    // The request timeout is 5 s and the wait below is 6 s, so a stalled exchange is cancelled
    // rather than left running.
    HttpRequest.Builder b =
        HttpRequest.newBuilder(URI.create(endpoint + route))
            .timeout(Duration.ofSeconds(5))
            .header("Content-Type", "application/json")
            .POST(HttpRequest.BodyPublishers.ofString(body.toString()));
    if (!bearer.isEmpty()) b.header("Authorization", "Bearer " + bearer);
    CompletableFuture<HttpResponse<byte[]>> f =
        http.sendAsync(b.build(), info -> new LimitedBody(maxBytes));
    HttpResponse<byte[]> response;
    try {
      response = f.get(6, TimeUnit.SECONDS);
    } catch (Exception e) {
      f.cancel(true);
      throw e;
    }
    // Any status other than 200 counts as unavailable, and the pulse turns that into a dropped
    // lease.
    if (response.statusCode() != 200) throw new IOException("Presence unavailable");
    // The reply must be a JSON object; otherwise getAsJsonObject throws and the call fails.
    return JsonParser.parseString(new String(response.body(), StandardCharsets.UTF_8))
        .getAsJsonObject();
  }

  @Override
  public void close() {
    // Bumping the generation stops a running pulse from publishing after close.
    generation.incrementAndGet();
    members = Set.of();
    appearances = Map.of();
    validUntil = 0;
    try {
      // The logout is queued behind any running task; shutdown still lets queued tasks finish. A
      // second close is rejected and ignored.
      worker.execute(this::logout);
    } catch (RejectedExecutionException ignored) {
    }
    worker.shutdown();
  }

  /**
   * Saved to and read from presence.json through ConfigStore.JSON.
   */
  public record Preferences(String endpoint, boolean consent) {}

  /**
   * Cosmetic and skin settings shared through the presence service. Invalid fields fall
   * back to safe defaults.
   */
  public record Appearance(
      boolean cosmeticsEnabled,
      String hat,
      String horns,
      String cape,
      String companion,
      String side,
      double scale,
      boolean animations,
      boolean crowFlights,
      boolean crowHead,
      String skinHash,
      boolean skinSlim,
      String accessory,
      String outfit) {
    public Appearance {
      hat = cleanAppearanceId(hat);
      horns = cleanAppearanceId(horns);
      cape = cleanAppearanceId(cape);
      companion = cleanAppearanceId(companion);
      accessory = cleanAppearanceId(accessory);
      outfit = cleanAppearanceId(outfit);
      // Any value but exactly "Right", including null, becomes "Left".
      side = "Right".equals(side) ? "Right" : "Left";
      // Clamps to 0.6 through 1.4, so 2.0 becomes 1.4; NaN or infinite values become 1.0.
      scale = Double.isFinite(scale) ? Math.max(0.6, Math.min(1.4, scale)) : 1.0;
      skinHash = cleanSkinHash(skinHash);
      // The slim flag has no meaning without a skin, so it is cleared.
      if (skinHash.isEmpty()) skinSlim = false;
    }

    /** Constructor without accessory and outfit, which default to empty. */
    public Appearance(
        boolean cosmeticsEnabled,
        String hat,
        String horns,
        String cape,
        String companion,
        String side,
        double scale,
        boolean animations,
        boolean crowFlights,
        boolean crowHead,
        String skinHash,
        boolean skinSlim) {
      // The empty accessory and outfit pass the id pattern unchanged.
      this(
          cosmeticsEnabled, hat, horns, cape, companion, side, scale, animations, crowFlights,
          crowHead, skinHash, skinSlim, "", "");
    }

    /**
     * The new hash goes through the compact constructor, so an invalid hash becomes "" and also
     * clears slim.
     */
    public Appearance withSkin(String hash, boolean slim) {
      return new Appearance(
          cosmeticsEnabled, hat, horns, cape, companion, side, scale, animations,
          crowFlights, crowHead, hash, slim, accessory, outfit);
    }

    public JsonObject toJson() {
      // fromJson reads this same layout, so keys must change in both places together.
      JsonObject cosmetics = new JsonObject();
      cosmetics.addProperty("enabled", cosmeticsEnabled);
      cosmetics.addProperty("hat", hat);
      cosmetics.addProperty("horns", horns);
      cosmetics.addProperty("cape", cape);
      cosmetics.addProperty("companion", companion);
      cosmetics.addProperty("side", side);
      cosmetics.addProperty("scale", scale);
      cosmetics.addProperty("animations", animations);
      cosmetics.addProperty("crowFlights", crowFlights);
      cosmetics.addProperty("crowHead", crowHead);
      cosmetics.addProperty("accessory", accessory);
      cosmetics.addProperty("outfit", outfit);
      JsonObject skin = new JsonObject();
      skin.addProperty("sha256", skinHash);
      skin.addProperty("slim", skinSlim);
      JsonObject out = new JsonObject();
      out.addProperty("v", 1);
      out.add("cosmetics", cosmetics);
      out.add("skin", skin);
      return out;
    }

    public static Appearance fromJson(JsonObject value) throws IOException {
      // v must be a number equal to 1, written as 1 or 1.0; a missing v throws in number.
      if (value == null || number(value, "v") != 1.0)
        throw new IOException("Invalid appearance version");
      JsonObject c = object(value, "cosmetics");
      JsonObject s = object(value, "skin");
      // Strings are then cleaned by the compact constructor, so a hat of "Crown" arrives as ""
      // because uppercase fails the id pattern.
      return new Appearance(
          bool(c, "enabled"),
          string(c, "hat"),
          string(c, "horns"),
          string(c, "cape"),
          string(c, "companion"),
          string(c, "side"),
          number(c, "scale"),
          bool(c, "animations"),
          bool(c, "crowFlights"),
          bool(c, "crowHead"),
          string(s, "sha256"),
          bool(s, "slim"),
          optionalString(c, "accessory", ""),
          optionalString(c, "outfit", ""));
    }

    // A missing key yields the fallback instead of rejecting the whole appearance.
    private static String optionalString(JsonObject parent, String key, String fallback)
        throws IOException {
      JsonElement value = parent.get(key);
      // Only an absent key yields the fallback; an explicit JSON null is not a string and throws.
      if (value == null) return fallback;
      if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString())
        return value.getAsString();
      throw new IOException("Invalid appearance string");
    }

    private static JsonObject object(JsonObject parent, String key) throws IOException {
      JsonElement value = parent.get(key);
      if (value != null && value.isJsonObject()) return value.getAsJsonObject();
      throw new IOException("Invalid appearance object");
    }

    private static boolean bool(JsonObject parent, String key) throws IOException {
      JsonElement value = parent.get(key);
      if (value != null && value.isJsonPrimitive() && value.getAsJsonPrimitive().isBoolean())
        return value.getAsBoolean();
      throw new IOException("Invalid appearance boolean");
    }

    private static String string(JsonObject parent, String key) throws IOException {
      JsonElement value = parent.get(key);
      if (value != null && value.isJsonPrimitive() && value.getAsJsonPrimitive().isString())
        return value.getAsString();
      throw new IOException("Invalid appearance string");
    }

    private static double number(JsonObject parent, String key) throws IOException {
      JsonElement value = parent.get(key);
      if (value != null && value.isJsonPrimitive() && value.getAsJsonPrimitive().isNumber())
        return value.getAsDouble();
      throw new IOException("Invalid appearance number");
    }
  }

  @FunctionalInterface
  public interface Join {
    void join(String hash) throws Exception;
  }

  /**
   * Buffers a response body in memory up to a byte limit and fails the body future once that limit
   * would be exceeded.
   */
  public static final class LimitedBody
      implements HttpResponse.BodySubscriber<byte[]> {
    private final CompletableFuture<byte[]> result = new CompletableFuture<>();
    private final ByteArrayOutputStream data = new ByteArrayOutputStream();
    private final int limit;
    private Flow.Subscription subscription;

    public LimitedBody() {
      this(16 * 1024);
    }

    public LimitedBody(int limit) {
      // The limit is at least one byte, even for zero or negative arguments.
      this.limit = Math.max(1, limit);
    }

    public CompletionStage<byte[]> getBody() {
      return result;
    }

    public void onSubscribe(Flow.Subscription s) {
      subscription = s;
      // Demand is one list of buffers at a time; onNext asks for more only after it has accepted a
      // whole list.
      s.request(1);
    }

    public void onNext(List<ByteBuffer> chunks) {
      for (ByteBuffer chunk : chunks) {
        // The check runs before copying; with a 16384 limit, 16000 buffered bytes plus a 500-byte
        // chunk gives 16500, which cancels the body.
        if (data.size() + chunk.remaining() > limit) {
          subscription.cancel();
          result.completeExceptionally(new IOException("Body too large"));
          return;
        }
        byte[] bytes = new byte[chunk.remaining()];
        chunk.get(bytes);
        data.writeBytes(bytes);
      }
      subscription.request(1);
    }

    public void onError(Throwable t) {
      result.completeExceptionally(t);
    }

    public void onComplete() {
      // Completing a future that the size check already failed has no effect, so an oversized body
      // is never returned.
      result.complete(data.toByteArray());
    }
  }
}
