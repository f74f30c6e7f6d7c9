package com.dalvavel.state;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class DropConfirmTest {
    @Test
    void needsTwoSeparatePressesOnTheSameSlotWithinTheWindow() {
        DropConfirm d = new DropConfirm();
        long ms = 1_000_000, window = 500 * ms;
        // The first press only arms. A second, separate press on the same slot within 500 ms
        // confirms.
        assertFalse(d.allow(3, 0, window));
        assertFalse(d.allow(3, 100 * ms, window)); // key held, not pressed again
        d.release();
        assertTrue(d.allow(3, 200 * ms, window));
        assertFalse(d.allow(3, 250 * ms, window)); // a confirmed drop starts over
        d.release();
        assertFalse(d.allow(4, 300 * ms, window)); // another slot arms afresh
        d.release();
        // 900 ms is 600 ms after arming at 300, which is past the window.
        assertFalse(d.allow(4, 900 * ms, window)); // too late: arms again
        d.release();
        assertTrue(d.allow(4, 1000 * ms, window));
    }
}
