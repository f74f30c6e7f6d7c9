package com.dalvavel.performance;

import java.util.LinkedHashMap;
import java.util.Map;

/** Access-ordered map that drops the least recently used entry past {@code max}. Not synchronized. */
public final class LruCache<K, V> extends LinkedHashMap<K, V> {
    private final int max;

    public LruCache(int max) {
        // The true flag orders entries by access, so a get also makes an entry most recent.
        super(16, .75f, true);
        this.max = max;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) { return size() > max; }
}
