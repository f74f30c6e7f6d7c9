/*
 * Derives a per-world key from either a path file name from the integrated server or a stripped,
 * lower-cased string field of the current server entry. The source is hashed with SHA-256 and cut
 * to its first 16 bytes. The last source and its hash are cached in static fields, so repeated
 * calls for the same world skip hashing.
 */
package com.dalvavel.modules.world;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HexFormat;
import java.util.Locale;

import net.minecraft.class_310;
import net.minecraft.class_5218;
import net.minecraft.class_642;

public final class WorldScope {
    private static String previous = "";
    private static String hashed = "";

    public static String key(class_310 mc) {
        // No world loaded gives an empty key, as does a missing server entry below.
        if (mc.field_1687 == null) return "";
        String source;
        if (mc.method_1542() && mc.method_1576() != null) {
            source = "world:" + mc.method_1576().method_27050(class_5218.field_24188).normalize().getFileName();
        } else {
            class_642 server = mc.method_1558();
            if (server == null) return "";
            source = "server:" + server.field_3761.strip().toLowerCase(Locale.ROOT);
        }
        if (!source.equals(previous)) {
            previous = source;
            try {
                // formatHex(bytes, 0, 16) encodes only the first 16 of the 32 digest bytes, giving
                // 32 lowercase hex characters.
                hashed = HexFormat.of().formatHex(
                        MessageDigest.getInstance("SHA-256").digest(source.getBytes(StandardCharsets.UTF_8)), 0, 16);
            } catch (NoSuchAlgorithmException e) {
                // Every Java platform must support SHA-256, so this only turns the checked
                // exception into an unchecked one.
                throw new IllegalStateException(e);
            }
        }
        return hashed;
    }
}
