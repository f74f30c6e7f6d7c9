/*
 * Adds a colored ping badge to a player's name text in the render state once class_1007's
 * method_62604 has run. Because it injects at the tail, it edits the name value the target has
 * already set. The ping comes from the connection's entry for the player's UUID. NametagPing then
 * maps that ping to a band, and the band picks the color.
 */
package com.dalvavel.mixin;

import com.dalvavel.DalvaVel;
import com.dalvavel.config.ClientConfig;
import com.dalvavel.state.NametagPing;

import net.minecraft.class_10055;
import net.minecraft.class_1007;
import net.minecraft.class_11890;
import net.minecraft.class_124;
import net.minecraft.class_1657;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_5250;
import net.minecraft.class_640;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1007.class)
public abstract class NametagPingMixin {
    @Inject(method = "method_62604(Lnet/minecraft/class_11890;Lnet/minecraft/class_10055;F)V", at = @At("TAIL"))
    private void blood$nametagPing(class_11890 entity, class_10055 state, float tickDelta, CallbackInfo ci) {
        // Exits when the feature is off, when the state has no name to decorate, or when the
        // entity is not a class_1657; the pattern binding supplies player for the lookups below.
        if (!DalvaVel.enabled("nametag_ping") || state.field_53337 == null || !(entity instanceof class_1657 player)) return;
        class_310 mc = class_310.method_1551();
        ClientConfig c = DalvaVel.config();
        // Because && binds tighter than ||, the local player is skipped only when
        // nametag_ping_self is off; range is tested on state.field_53332 against the configured
        // nametag_ping_range.
        if (mc.field_1724 == null || mc.method_1562() == null || player == mc.field_1724 && !c.enabled("nametag_ping_self") || !NametagPing.inRange(state.field_53332, c.number("nametag_ping_range"))) return;
        class_640 entry = mc.method_1562().method_2871(player.method_5667());
        if (entry == null) return;
        int ping = entry.method_2959();
        NametagPing.Band band = NametagPing.band(ping);
        // An UNAVAILABLE band draws no badge, so the UNAVAILABLE case below only completes the
        // enum switch.
        if (band == NametagPing.Band.UNAVAILABLE) return;
        // With nametag_ping_color off, every band uses field_1080.
        class_124 color = !c.enabled("nametag_ping_color") ? class_124.field_1080 : switch (band) {
            case GOOD -> class_124.field_1060;
            case FAIR -> class_124.field_1054;
            case HIGH -> class_124.field_1065;
            case VERY_HIGH -> class_124.field_1061;
            case UNAVAILABLE -> class_124.field_1080;
        };
        class_5250 badge = class_2561.method_43470(NametagPing.format(ping, c.enabled("nametag_ping_suffix"))).method_27692(color);
        // Only the exact text "Left" puts the badge before the name, and any other value, null
        // included, puts it after; a single space separates the two.
        state.field_53337 = "Left".equals(c.text("nametag_ping_position"))
                ? class_2561.method_43473().method_10852(badge).method_27693(" ").method_10852(state.field_53337.method_27661())
                : class_2561.method_43473().method_10852(state.field_53337.method_27661()).method_27693(" ").method_10852(badge);
    }
}
