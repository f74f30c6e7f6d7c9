// Stand-in for Minecraft's Item (class_1792): max stack size and durability; its name is the translation key of its registry id.
package net.minecraft;

public class class_1792 {
    /** Item.TooltipContext (class_9635): shell. */
    public interface class_9635 {}

    private final int maxCount, maxDamage;

    public class_1792(int maxCount, int maxDamage) { this.maxCount = maxCount; this.maxDamage = maxDamage; }

    public int method_7882() { return maxCount; }
    public int method_7841() { return maxDamage; }
    public class_2561 method_63680() {
        class_2960 id = class_7923.field_41178.method_10221(this);
        return class_2561.method_43471((this instanceof class_1747 ? "block." : "item.") + id.method_12836() + "." + id.method_12832());
    }
}
