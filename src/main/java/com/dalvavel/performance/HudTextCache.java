package com.dalvavel.performance;

import java.util.List;
import java.util.function.ToIntFunction;

/**
 * Bounded cache for HUD text pixel widths, so repeated strings are not re-measured
 * every frame.
 *
 * <p>The cache holds only widths. The key is the exact lines, the soft/vanilla font
 * flag and the font identity, so different fonts never share an entry. Size is
 * bounded by {@link LruCache}; {@link #clear()} is offered for an eager flush.</p>
 *
 * <p>Not synchronized.</p>
 */
public final class HudTextCache {
    private final LruCache<Key, Integer> widths;

    /** @param maxEntries entry cap of the underlying cache. */
    public HudTextCache(int maxEntries) {
        widths = new LruCache<>(maxEntries);
    }

    /**
     * Maximum pixel width across {@code lines}, from cache when possible. Width is
     * the exact {@code measurer} result (never clamped).
     */
    public int maxLineWidth(String[] lines, boolean softFont, Object fontIdentity,
                            ToIntFunction<String> measurer) {
        if (lines == null || lines.length == 0) return 0;
        // List.of copies the array, so later edits to the caller's array never change a stored
        // key. It also throws if any line is null.
        Key key = new Key(List.of(lines), softFont, fontIdentity);
        // The key compares fontIdentity with equals, so two distinct font objects that are equal
        // share entries.
        Integer cached = widths.get(key);
        if (cached != null) return cached;
        int max = 0;
        // Width is the widest single line. The empty-array case returned 0 above without touching
        // the cache.
        for (String line : lines) max = Math.max(max, measurer.applyAsInt(line));
        widths.put(key, max);
        return max;
    }

    /** Eager flush of all cached widths. */
    public void clear() {
        widths.clear();
    }

    public int size() {
        return widths.size();
    }

    // Font identity is part of the key so widths from different fonts cannot collide.
    private record Key(List<String> lines, boolean softFont, Object fontIdentity) {}
}
