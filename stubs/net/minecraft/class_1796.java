// Stand-in for Minecraft's ItemCooldownManager (class_1796): remaining cooldown fractions per item, set by the host.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_1796 {
    public final Map<class_1792, Float> progress = new HashMap<>();

    /**
     * The tick delta is ignored here; Minecraft interpolates with it.
     */
    public float method_7905(class_1799 stack, float tickDelta) { return progress.getOrDefault(stack.method_7909(), 0F); }
    public boolean method_7904(class_1799 stack) { return method_7905(stack, 0F) > 0F; }
}
