/*
 * Draws one catalog design as a clickable tile with a centred preview image, the design name and a
 * one-line status, and tints the fill and border by whether the design is the saved choice for its
 * slot. The click action comes from the caller and is run as given. The tooltip text and the
 * preview texture path are fixed once, in the constructor, from the design's name, description and
 * id.
 */
package com.dalvavel.ui.cosmetics;

import com.dalvavel.DalvaVel;
import com.dalvavel.config.ClientConfig;
import com.dalvavel.cosmetics.CosmeticCatalog;
import com.dalvavel.cosmetics.ExclusiveAccess;
import com.dalvavel.theme.Theme;
import com.dalvavel.ui.UiHints;
import com.dalvavel.ui.UiPaint;
import com.dalvavel.ui.UiTypeface;

import net.minecraft.class_10799;
import net.minecraft.class_1144;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4185;

public final class CosmeticCard extends class_4185 {
    private final CosmeticCatalog.Design design;
    private final class_2960 preview;

    public CosmeticCard(int x, int y, int w, int h, CosmeticCatalog.Design design, Runnable action) {
        super(x, y, w, h, class_2561.method_43470(design.name() + " — preview"), b -> action.run(), field_40754);
        this.design = design;
        // The texture is looked up by id, so each design reads previews/<id>.png, not a file named
        // after its display name.
        this.preview = class_2960.method_60654("dalvavel:textures/cosmetics/previews/" + design.id() + ".png");
        method_47400(UiHints.tip(class_2561.method_43470(design.name() + " — " + design.description()
                + " Click to preview before equipping. Visible on this client only.")));
    }

    @Override
    protected void method_75752(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        Theme t = DalvaVel.theme();
        ClientConfig c = DalvaVel.config();
        // Selection is worked out again on every frame from the slot's config text, so the tile
        // follows equip and unequip changes without being rebuilt; the match is an exact
        // comparison with the design name.
        boolean selected = c.text(CosmeticCatalog.option(design.slot())).equals(design.name());
        boolean hot = method_49606() || method_25370();
        int x = method_46426();
        int y = method_46427();
        int w = method_25368();
        int h = method_25364();
        UiPaint.card(context, x, y, w, h, selected ? Theme.mix(t.raised(), design.color(), 0.13f) : t.raised(),
                method_25370() ? t.accent() : selected ? design.color() : hot ? t.muted() : t.border());
        // The preview side is the smaller of width−12 and height−35, held to 12..62; e.g. a 90×100
        // tile gives min(78, 65) = 65, which is clamped to 62.
        int size = Math.max(12, Math.min(62, Math.min(w - 12, h - 35)));
        // The whole 160×160 source image is scaled into a size×size square, horizontally centred
        // and 4px below the tile's top.
        context.method_25293(class_10799.field_56883, preview, x + (w - size) / 2, y + 4, 0, 0, size, size, 160, 160, 160, 160, 0xffffffff);
        class_327 font = class_310.method_1551().field_1772;
        UiTypeface.label(context, font, UiTypeface.cut(font, design.name(), w - 12), x + 6, y + h - 27, t.text());
        // Status order: a selected design shows Equipped, or "Selected · hidden" while cosmetics
        // are switched off; an unselected exclusive shows its tier label; anything else shows the
        // preview hint.
        UiTypeface.label(context, font, UiTypeface.cut(font, selected ? (c.enabled("cosmetics_enabled") ? "Equipped" : "Selected · hidden") : CosmeticCatalog.requiresPassword(design) ? ExclusiveAccess.label(CosmeticCatalog.tier(design)) + " · password" : "Click to preview", w - 12), x + 6, y + h - 13, selected ? t.accent() : t.muted());
    }

    @Override
    public void method_25354(class_1144 soundManager) {
        DalvaVel.click();
    }
}
