/*
 * Checks DropVisuals: which items get the uhc highlight, how many copies are drawn at distance,
 * the distance cut-off and the spin yaw.
 */
package com.dalvavel.state;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class DropVisualsTest {
    @Test
    void highlightsLodAndSpin() {
        assertTrue(DropVisuals.uhc("minecraft:enchanted_golden_apple", true, false, false));
        assertFalse(DropVisuals.uhc("minecraft:golden_apple", false, true, true));
        assertTrue(DropVisuals.uhc("minecraft:player_head", false, false, true));
        assertFalse(DropVisuals.uhc("minecraft:gold_block", true, true, true));
        // 99 and 101 lie on either side of 100, the square of 10. Past it the last argument is the
        // count used, with 0 still giving 1.
        assertEquals(5, DropVisuals.copies(5, 99, 10, 2));
        assertEquals(2, DropVisuals.copies(5, 101, 10, 2));
        assertEquals(1, DropVisuals.copies(5, 101, 10, 0));
        assertTrue(DropVisuals.beyond(401, 20));
        assertFalse(DropVisuals.beyond(Double.NaN, 20));
        // With the third argument true the yaw does not change with age. Without it, any age and
        // even a negative first argument keep the yaw within 0 up to 360.
        assertEquals(DropVisuals.yaw(7, 0, true, 1), DropVisuals.yaw(7, 500, true, 1));
        for (double age = 0; age < 1000; age += 13.7) {
            double yaw = DropVisuals.yaw(-7, age, false, 3);
            assertTrue(yaw >= 0 && yaw < 360, "age " + age);
        }
    }
}
