/*
 * Draws a scoreboard objective as a sidebar at the right edge of the screen, centred vertically.
 * Entries are filtered, sorted and cut to the configured row count, then measured to size a panel.
 * The title and rows are drawn inside a clip rectangle, with score values right-aligned when
 * numbers are enabled. Each name is clipped separately so it cannot run under its value.
 */
package com.dalvavel.render;

import com.dalvavel.DalvaVel;
import com.dalvavel.config.ClientConfig;
import com.dalvavel.theme.Theme;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_266;
import net.minecraft.class_268;
import net.minecraft.class_269;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_9011;
import net.minecraft.class_9022;
import net.minecraft.class_9025;

public final class SidebarRenderer {
    public static void render(class_332 g, class_266 objective) {
        class_310 mc = class_310.method_1551();
        ClientConfig c = DalvaVel.config();
        Theme theme = DalvaVel.theme();
        class_327 font = mc.field_1772;
        class_269 scoreboard = objective.method_1117();
        class_9022 format = objective.method_55380(class_9025.field_47567);
        boolean showNumbers = c.enabled("scoreboard_numbers");
        List<class_9011> entries = new ArrayList<>(scoreboard.method_1184(objective));
        // Entries for which method_55385 is true are dropped before sorting and before the row
        // limit.
        entries.removeIf(class_9011::method_55385);
        // Entries sort by comp_2128, highest first, and ties are broken by comp_2127 ignoring
        // case.
        entries.sort(Comparator.comparingInt(class_9011::comp_2128).reversed()
                .thenComparing(class_9011::comp_2127, String.CASE_INSENSITIVE_ORDER));
        // A negative row setting clamps to 0, which leaves only the title.
        int maxRows = Math.max(0, (int)c.number("scoreboard_rows"));
        if (entries.size() > maxRows) entries = entries.subList(0, maxRows);
        List<class_2561> names = new ArrayList<>(entries.size());
        List<class_2561> values = new ArrayList<>(entries.size());
        int[] valueWidths = new int[entries.size()];
        // The width starts at the title's width, so a title wider than every row still sizes the
        // panel.
        int textWidth = font.method_27525(objective.method_1114());
        for (int i = 0; i < entries.size(); i++) {
            class_9011 e = entries.get(i);
            class_268 team = scoreboard.method_1164(e.comp_2127());
            class_2561 display = class_268.method_1142(team, e.method_55387());
            class_2561 value = showNumbers ? e.method_55386(format) : class_2561.method_43473();
            names.add(display);
            values.add(value);
            valueWidths[i] = showNumbers ? font.method_27525(value) : 0;
            // When numbers are shown, a row needs its name width, its value width and a 9-pixel
            // gap.
            textWidth = Math.max(textWidth, font.method_27525(display) + (showNumbers ? valueWidths[i] + 9 : 0));
        }
        // The width is capped at half the screen but never below 80: a 300-wide screen caps at
        // 150, and a 120-wide screen still allows 80.
        int width = Math.min(textWidth, Math.max(80, g.method_51421() / 2));
        // Each entry plus the title takes 11 pixels, plus 8 of padding; 5 entries give 74.
        int height = (entries.size() + 1) * 11 + 8;
        int x = g.method_51421() - width - 12;
        // The panel is centred vertically and kept 4 pixels clear of the bottom, and the outer max
        // keeps it 4 from the top even when it is too tall to fit.
        int y = Math.max(4, Math.min(g.method_51443() - height - 4, g.method_51443() / 2 - height / 2));
        if (c.enabled("scoreboard_background")) g.method_25294(x - 5, y - 4, x + width + 5, y + height - 4, theme.panel());
        // The outer clip keeps all text inside the panel and is closed by the final method_44380.
        g.method_44379(x, y, x + width, y + height);
        g.method_51439(font, objective.method_1114(), x, y, theme.accent(), true);
        for (int i = 0; i < entries.size(); i++) {
            int rowY = y + 13 + i * 11;
            int valueWidth = valueWidths[i];
            if (showNumbers) {
                // The inner clip ends names 7 pixels before the value column, and stays at least 1
                // pixel wide when a value fills the row.
                g.method_44379(x, y, x + Math.max(1, width - valueWidth - 7), y + height);
                g.method_51439(font, names.get(i), x, rowY, theme.text(), true);
                g.method_44380();
                // Values are right-aligned by starting each one at its own measured width from the
                // right edge.
                g.method_51439(font, values.get(i), x + width - valueWidth, rowY, theme.text(), true);
            } else {
                g.method_51439(font, names.get(i), x, rowY, theme.text(), true);
            }
        }
        g.method_44380();
    }
}
