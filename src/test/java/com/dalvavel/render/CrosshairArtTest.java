/*
 * Checks CrosshairArt's two colours and how draw turns a 225-cell mask string into rectangle
 * fills. An anonymous class_332 records each method_25294 call as x1, y1, x2, y2, colour.
 */
package com.dalvavel.render;

import com.dalvavel.DalvaVel;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_332;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class CrosshairArtTest {
    @Test
    void coloursAndMaskCells() {
        DalvaVel.config().set("crosshair_target_color", "#12aB34");
        // Without a target the fixed default colour is used. With one, the configured hex is read
        // case-insensitively and given full alpha.
        assertEquals(0xFFF5EDE8, CrosshairArt.color(false));
        assertEquals(0xFF12AB34, CrosshairArt.color(true));
        List<int[]> fills = new ArrayList<>();
        class_332 g = new class_332(200, 200) {
            @Override public void method_25294(int x1, int y1, int x2, int y2, int color) { fills.add(new int[] {x1, y1, x2, y2, color}); }
        };
        // 225 cells form a 15x15 grid. Only cell 14, the last one in the top row, is set.
        String topRight = "0".repeat(14) + "1" + "0".repeat(210);
        CrosshairArt.draw(g, topRight, 100, 100, 2, 7, false);
        CrosshairArt.draw(g, topRight, 100, 100, .25, 7, true);
        // At scale 2 the centre offset is 7.5 cells: x = 100 + (14 - 7.5) * 2 = 113 and y = 100 -
        // 7.5 * 2 = 85, and each cell is 2 pixels wide.
        assertArrayEquals(new int[] {113, 85, 115, 87, 7}, fills.get(0));
        // At scale .25 the cell is still filled one pixel wide. With the last argument true, a
        // dark fill around it is drawn first, so three fills in all.
        assertArrayEquals(new int[] {101, 97, 104, 100, 0xff050408}, fills.get(1));
        assertArrayEquals(new int[] {102, 98, 103, 99, 7}, fills.get(2));
        assertEquals(3, fills.size());
    }
}
