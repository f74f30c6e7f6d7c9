// Stand-in for authlib's MinecraftSessionService: joins a server session (the client's default has no session server and always fails, as offline).
package com.mojang.authlib.minecraft;

import com.mojang.authlib.exceptions.AuthenticationException;

import java.util.UUID;

public interface MinecraftSessionService {
    void joinServer(UUID profileId, String accessToken, String serverId) throws AuthenticationException;
}
