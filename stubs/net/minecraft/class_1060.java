// Stand-in for Minecraft's TextureManager (class_1060): records the textures registered under each id.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public class class_1060 implements AutoCloseable {
    public final Map<class_2960, class_1044> textures = new LinkedHashMap<>();

    public void method_4616(class_2960 id, class_1044 texture) {
        class_1044 old = textures.put(id, texture);
        if (old != null && old != texture) old.close();
    }
    /**
     * Null for an unknown id here; Minecraft instead loads and registers a texture from resources
     * under that id.
     */
    public class_1044 method_4619(class_2960 id) { return textures.get(id); }
    public void method_4615(class_2960 id) {
        class_1044 old = textures.remove(id);
        if (old != null) old.close();
    }
    @Override public void close() { textures.values().forEach(class_1044::close); textures.clear(); }
}
