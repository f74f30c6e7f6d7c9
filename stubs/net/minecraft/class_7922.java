// Stand-in for Minecraft's DefaultedRegistry (class_7922): ids to values both ways; unknown ids give the default value.
package net.minecraft;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class class_7922<T> {
    private final class_2960 defaultId;
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> ids = new HashMap<>();

    public class_7922(class_2960 defaultId) { this.defaultId = defaultId; }

    public <V extends T> V standin$register(class_2960 id, V value) {
        byId.put(id, value);
        ids.put(value, id);
        return value;
    }

    public class_2960 method_10221(T value) { return ids.getOrDefault(value, defaultId); }
    public T method_63535(class_2960 id) { T value = byId.get(id); return value != null ? value : byId.get(defaultId); }
}
