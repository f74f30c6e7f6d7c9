/*
 * Checks that a two-entry HudTextCache calls the measuring function only on a miss and evicts the
 * least recently used width. The measured list records each call in order.
 */
package com.dalvavel.performance;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class HudTextCacheTest {
    @Test void leastRecentlyUsedWidthIsEvicted() {
        HudTextCache cache = new HudTextCache(2);
        List<String> measured = new ArrayList<>();
        for (String line : List.of("a", "bb", "a", "ccc", "a", "bb"))
            cache.maxLineWidth(new String[]{line}, false, "font", s -> { measured.add(s); return s.length(); });
        // "a" was used before "ccc" came in, so "bb" went first, then "ccc".
        assertEquals(List.of("a", "bb", "ccc", "bb"), measured);
        assertEquals(2, cache.size());
    }
}
