/*
 * ChatFold.accept returns how many times in a row one message came in, each within the window of
 * the previous one, and falls back to 1 otherwise.
 */
package com.dalvavel.state;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ChatFoldTest {
    @Test
    void foldsRepeatsOnlyWithinTheWindow() {
        ChatFold f = new ChatFold();
        assertEquals(1, f.accept("hi", 0, 10));
        assertEquals(2, f.accept("hi", 10, 10));
        assertEquals(3, f.accept("hi", 18, 10));
        // 10 after 0 still folds, so the window bound is inclusive. 29 is 11 after 18, so it does
        // not. A time earlier than the last (20 after 31) also starts over, and reset makes 21
        // count as new though it is 1 after 20.
        assertEquals(1, f.accept("hi", 29, 10));
        assertEquals(1, f.accept("bye", 30, 10));
        assertEquals(1, f.accept("hi", 31, 10));
        assertEquals(1, f.accept("hi", 20, 10));
        f.reset();
        assertEquals(1, f.accept("hi", 21, 10));
    }
}
