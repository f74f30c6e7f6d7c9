/*
 * Draws 24 px module icons. A few module ids get hand-built shapes from rectangles and outlines in
 * theme-dependent colours. Every other id is mapped through ModuleIconCatalog to an item name,
 * whose texture path is resolved once and cached. Resolution tries the item folder, then the block
 * folder, and falls back to the paper item texture.
 */
package com.dalvavel.ui;

import com.dalvavel.DalvaVel;
import com.dalvavel.theme.Theme;
import com.dalvavel.ui.model.ModuleIconCatalog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.class_10799;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

public final class ModuleIcons {
    /**
     * Maps an item string to its resolved texture id; entries are never removed, so each item is
     * looked up only once per run.
     */
    private static final Map<String, class_2960> CACHE = new HashMap<>();

    private static class_2960 texture(String item) {
        return CACHE.computeIfAbsent(item, key -> {
            // The namespace before ':' is dropped, and some names map to a specific frame or face;
            // for example, "minecraft:clock" becomes "clock" and then "clock_00".
            String name = key.substring(key.indexOf(':') + 1), base = switch (name) {
                case "compass" -> "compass_16"; case "recovery_compass" -> "recovery_compass_16";
                case "clock" -> "clock_00"; case "grass_block" -> "grass_block_side";
                case "target" -> "target_top"; case "sunflower" -> "sunflower_front";
                case "lodestone" -> "lodestone_top"; case "tnt" -> "tnt_side";
                case "glass_pane" -> "glass";
                default -> name;
            };
            for (String folder : List.of("item", "block")) {
                class_2960 id = class_2960.method_60654("minecraft:textures/" + folder + "/" + base + ".png");
                // Returns the first folder whose file the client reports present; the paper
                // texture is used only when neither folder has it.
                if (class_310.method_1551().method_1478().method_14486(id).isPresent()) return id;
            }
            return class_2960.method_60654("minecraft:textures/item/paper.png");
        });
    }

    public static void drawItemIcon(class_332 context, String item, int x, int y, int size) {
        context.method_51448().pushMatrix(); context.method_51448().translate(x, y);
        // Item textures are 16x16, so scaling by size/16 draws them at size; a size of 24 gives
        // 1.5x.
        context.method_51448().scale(size / 16f, size / 16f);
        context.method_25290(class_10799.field_56883, texture(item), 0, 0, 0f, 0f, 16, 16, 16, 16);
        context.method_51448().popMatrix();
    }

    public static void draw(class_332 context, String id, int x, int y) {
        // Light themes take both colours from the theme; dark themes use fixed colours.
        Theme t = DalvaVel.theme(); int visual = t.light() ? t.text() : 0xFFECE4DD, accent = t.light() ? t.accent() : 0xFFBA304A;
        // The ids below share pictures in pairs: inventory_summary with server_address, and
        // player_count with boss_bar.
        if (id.equals("fps")) UiPaint.glyph(context, "monitor", x, y, 24, visual);
        else if (id.equals("ping")) UiPaint.glyph(context, "wifi", x, y, 24, visual);
        else if (id.equals("cps")) { context.method_73198(x + 4, y + 1, 17, 23, visual); context.method_25294(x + 12, y + 2, x + 14, y + 12, accent); context.method_25294(x + 5, y + 11, x + 20, y + 13, visual); }
        else if (id.equals("keystrokes")) { context.method_73198(x + 8, y, 7, 7, visual); for (int i = 0; i < 3; i++) context.method_73198(x + i * 8, y + 8, 7, 7, visual); context.method_25294(x, y + 18, x + 23, y + 21, accent); }
        else if (id.equals("low_shield")) { context.method_25294(x + 3, y + 1, x + 21, y + 16, visual); for (int i = 0; i < 8; i++) { context.method_25294(x + 3 + i, y + 16 + i, x + 21 - i, y + 17 + i, visual); } context.method_25294(x + 10, y + 4, x + 14, y + 18, accent); }
        else if (id.equals("inventory_summary") || id.equals("server_address")) { context.method_73198(x + 1, y + 5, 23, 18, visual); context.method_25294(x + 2, y + 11, x + 23, y + 13, visual); context.method_25294(x + 11, y + 10, x + 15, y + 16, accent); }
        else if (id.equals("player_count") || id.equals("boss_bar")) { context.method_73198(x + 4, y + 1, 17, 17, visual); context.method_25294(x + 7, y + 7, x + 9, y + 10, accent); context.method_25294(x + 16, y + 7, x + 18, y + 10, accent); context.method_25294(x + 1, y + 20, x + 24, y + 24, visual); }
        else drawItemIcon(context, ModuleIconCatalog.item(id), x, y, 24);
    }
}
