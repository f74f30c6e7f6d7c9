// Stand-in for Minecraft's Session (class_320): an offline session for a profile; it carries no access token.
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

public record class_320(GameProfile profile) {
    public UUID method_44717() { return profile.id(); }
    public String method_1674() { return ""; }
}
