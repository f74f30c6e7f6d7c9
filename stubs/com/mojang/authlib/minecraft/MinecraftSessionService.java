// Stand-in for authlib's MinecraftSessionService: joins a server session (a sign-in service: the client's default only records the server ids it joins).
package com.mojang.authlib.minecraft;

import com.mojang.authlib.exceptions.AuthenticationException;

import java.util.UUID;

public interface MinecraftSessionService {
    void joinServer(UUID profileId, String accessToken, String serverId) throws AuthenticationException;
}
