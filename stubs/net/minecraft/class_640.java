// Stand-in for Minecraft's PlayerListEntry (class_640): a tab-list player's profile and latency.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_640 {
    private final GameProfile profile;
    public int latency;

    public class_640(GameProfile profile, int latency) { this.profile = profile; this.latency = latency; }

    public GameProfile method_2966() { return profile; }
    public int method_2959() { return latency; }
}
