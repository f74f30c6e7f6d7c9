/*
 * Checks that MouseState holds buttons 0 and 1 only when they are pressed with the third argument
 * true, never holds button 2, and that clear releases them.
 */
package com.dalvavel.ui.model;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class MouseStateTest {
    @Test
    void onlyGameplayPressesAreHeld() {
        MouseState m = new MouseState();
        m.update(0, true, false);
        assertFalse(m.down(0));
        m.update(0, true, true);
        m.update(1, true, true);
        m.update(2, true, true);
        assertTrue(m.down(0) && m.down(1));
        assertFalse(m.down(2));
        m.update(1, false, true);
        assertFalse(m.down(1));
        m.clear();
        assertFalse(m.down(0));
    }
}
