/*
 * Draws a player model inside a screen rectangle without needing a world, by filling a new
 * PreviewState on each call and handing it to the draw context. Three public entry points share
 * drawPreview: the outfit preview, the preview with a named local skin, and a fixed attack pose
 * that sets skinOnly. A static skin supplier is cached and refetched when the signed-in profile id
 * changes. The model's scale is fitted to the rectangle, with extra headroom for taller hats or a
 * crow worn on the head.
 */
package com.dalvavel.ui.cosmetics;

import com.dalvavel.DalvaVel;
import com.dalvavel.cosmetics.CosmeticCatalog;
import com.dalvavel.skins.LocalSkins;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.class_10055;
import net.minecraft.class_12122;
import net.minecraft.class_1268;
import net.minecraft.class_1299;
import net.minecraft.class_1306;
import net.minecraft.class_1799;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4050;
import net.minecraft.class_8685;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public final class MenuAvatar {
    /**
     * Adds the try-on design and the skinOnly flag to the standard render state so that code
     * reading the state can see them.
     */
    public static final class PreviewState extends class_10055 {
        public CosmeticCatalog.Design design;
        public boolean skinOnly;
    }

    /**
     * Shared by every call, together with profile, which records the id this supplier was fetched
     * for.
     */
    private static Supplier<class_8685> skin;
    private static UUID profile;

    public static void draw(class_332 context, int x1, int y1, int x2, int y2, int mx, int my, CosmeticCatalog.Design design, boolean back) {
        drawSkin(context, x1, y1, x2, y2, mx, my, design, back, null);
    }

    public static void drawSkin(class_332 context, int x1, int y1, int x2, int y2, int mx, int my, CosmeticCatalog.Design design, boolean back, String previewSkin) {
        drawPreview(context, x1, y1, x2, y2, mx, my, design, back, previewSkin, false);
    }

    public static void drawAttackSkin(class_332 context, int x1, int y1, int x2, int y2, int mx, int my, boolean back, String previewSkin) {
        drawPreview(context, x1, y1, x2, y2, mx, my, null, back, previewSkin, true);
    }

    private static void drawPreview(class_332 context, int x1, int y1, int x2, int y2, int mx, int my, CosmeticCatalog.Design design, boolean back, String previewSkin, boolean attackPose) {
        // Rectangles narrower than 30 or shorter than 50 pixels draw nothing.
        if (x2 - x1 < 30 || y2 - y1 < 50) return;
        class_310 mc = class_310.method_1551();
        UUID id = mc.method_53462().id();
        // Re-fetch the skin supplier only when the signed-in profile changes.
        if (skin == null || !id.equals(profile)) {
            profile = id;
            skin = mc.method_1582().method_73544(mc.method_53462(), false);
        }
        PreviewState s = new PreviewState();
        s.design = design;
        s.skinOnly = attackPose;
        s.field_58171 = class_1299.field_6097;
        s.field_53528 = Integer.MIN_VALUE;
        // With no preview skin name, the skin comes from LocalSkins.equipped; with a name, that
        // named skin is previewed over the account skin.
        s.field_53520 = previewSkin == null
                ? LocalSkins.equipped(skin.get())
                : LocalSkins.preview(skin.get(), previewSkin);
        s.field_53465 = class_4050.field_18076;
        s.field_53453 = 1;
        s.field_53454 = 1;
        s.field_53330 = 1.8f;
        s.field_53329 = 0.6f;
        s.field_61820 = 15728880;
        s.field_53331 = 1.62f;
        s.field_53531 = true;
        s.field_53530 = true;
        s.field_53546 = true;
        s.field_53545 = true;
        s.field_53544 = true;
        s.field_53543 = true;

        // True only outside the attack pose, when no saved cape is showing (cosmetics are off or
        // cosmetic_cape resolves to no equipped design) and the tried-on design is not a cape.
        s.field_53532 = !attackPose
            && (!DalvaVel.enabled("cosmetics_enabled")
                || CosmeticCatalog.equipped(DalvaVel.config().text("cosmetic_cape")) == null)
            && (design == null || design.slot() != CosmeticCatalog.Slot.CAPE);
        if (attackPose) {
            s.field_53328 = 12f;
            // The attack pose faces 156°, or −24° from behind; the two angles stay 180° apart.
            s.field_53446 = back ? -24f : 156f;
            s.field_53447 = 8f;
            s.field_53448 = 3f;
            s.field_55303 = class_1306.field_6183;
            s.field_53408 = class_1306.field_6183;
            s.field_53409 = class_1268.field_5808;
            s.field_63604 = 0.42f;
            s.field_63603 = class_12122.field_63399;
            s.field_53450 = 1.15f;
            s.field_53451 = 0.50f;
            s.field_63601 = class_1799.field_8037;
            s.field_63602 = class_1799.field_8037;
        } else {
            // The value climbs 20 per second and wraps every 3600 seconds; with reduced_motion on
            // it stays at 0.
            s.field_53328 = DalvaVel.enabled("reduced_motion") ? 0 : (float) ((System.nanoTime() / 1_000_000_000d % 3_600d) * 20d);
            s.field_53446 = back ? 0 : 180f;
            // Follows the mouse at 0.12 per pixel from the rectangle's horizontal centre, clamped
            // to ±16; e.g. a mouse 100px right of centre gives 12.
            s.field_53447 = DalvaVel.enabled("reduced_motion") ? 0 : Math.clamp(((mx - ((x1 + x2) / 2f)) * 0.12f), -16f, 16f);
            s.field_53448 = 0;
        }
        Quaternionf tilt = new Quaternionf().rotationX(0.14f);
        // The model is turned 180° about Z and then tilted 0.14 rad about X.
        Quaternionf orientation = new Quaternionf().rotationZ((float) Math.PI).mul(tilt);

        // Tall headwear needs extra vertical room so the model is scaled down to fit.
        String hat = attackPose ? "None" : (design != null && design.slot() == CosmeticCatalog.Slot.HAT) ? design.name() : DalvaVel.enabled("cosmetics_enabled") ? DalvaVel.config().text("cosmetic_hat") : "None";
        float extent = switch (hat) {
            case "Stargazer" -> 2.7f;
            case "Lunar Crescent" -> 2.65f;
            case "Blood Sovereign" -> 2.5f;
            case "Skyspinner" -> 2.4f;
            case "Indigo Bunny Ears" -> 2.8f;
            case "Crimson Crown", "Freddy-inspired Ears", "Cloud Bucket", "Sunring" -> 2.35f;
            default -> 2.05f;
        };
        boolean crowHead = DalvaVel.enabled("cosmetic_crow_head") && DalvaVel.config().text("cosmetic_companion").equals("Crow");
        // A crow companion on the head needs at least 2.65 units of height, whatever hat is worn.
        if (crowHead) extent = Math.max(extent, 2.65f);
        // Height gets 0.45 units of margin over the extent; e.g. a 200×300 rectangle with the
        // default 2.05 gives min(300/2.5, 200/1.8) = min(120, 111.1) ≈ 111.
        float size = Math.min((y2 - y1) / (extent + 0.45f), (x2 - x1) / (attackPose ? 2.05f : 1.8f));
        // The model's centre point sits half the extent up, so a taller extent keeps a tall hat
        // inside the box.
        context.method_70856(s, size, new Vector3f(0, extent / 2f, 0), orientation, tilt, x1, y1, x2, y2);
    }

    private MenuAvatar() {
    }
}
