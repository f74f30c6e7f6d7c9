// Stand-in for Fabric API's KeyBindingHelper: keeps every registered key binding for the host.
package net.fabricmc.fabric.api.client.keybinding.v1;

import net.minecraft.class_304;

import java.util.ArrayList;
import java.util.List;

public final class KeyBindingHelper {
    private static final List<class_304> KEYS = new ArrayList<>();

    private KeyBindingHelper() {}
    /**
     * Duplicates are accepted here; Fabric API throws when two bindings share a translation key.
     */
    public static class_304 registerKeyBinding(class_304 key) { KEYS.add(key); return key; }
    public static List<class_304> registered() { return List.copyOf(KEYS); }
}
