// Stand-in for Minecraft's PlayerSkinProvider (class_1071): every profile gets the default wide skin (nothing is fetched).
package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.function.Supplier;

public class class_1071 {
    public static final class_8685 DEFAULT = new class_8685(new class_12079.class_10726(class_2960.method_60656("entity/player/wide/steve"),
            class_2960.method_60656("textures/entity/player/wide/steve.png")), null, null, class_7920.field_41123, true);

    public Supplier<class_8685> method_73544(GameProfile profile, boolean requireSecure) { return () -> DEFAULT; }
}
