// Stand-in for Minecraft's ItemStack (class_1799): an item, a count, damage and components.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(null, 0);
    private final class_1792 item;
    private int count, damage;
    private final Map<class_9331<?>, Object> components = new HashMap<>();

    public class_1799(class_1792 item) { this(item, 1); }
    public class_1799(class_1792 item, int count) { this.item = item; this.count = count; }

    public boolean method_7960() { return this == field_8037 || item == null || item == class_1802.field_8162 || count <= 0; }
    public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; }
    public boolean method_31574(class_1792 other) { return method_7909() == other; }
    /**
     * Always false in this stub, unlike the game, which tests the stack's item against the tag.
     */
    public boolean method_31573(class_6862<class_1792> tag) { return false; }
    public int method_7947() { return method_7960() ? 0 : count; }
    public void method_7939(int value) { if (this != field_8037) count = value; }
    public int method_7914() { return method_7909().method_7882(); }
    public boolean method_7963() { return method_7936() > 0; }
    public int method_7936() { return method_7909().method_7841(); }
    public int method_7919() { return damage; }
    public void method_7974(int value) { damage = Math.clamp(value, 0, method_7936()); }
    public class_2561 method_7964() { return method_7909().method_63680(); }
    /**
     * Gives one fixed value whatever components the stack holds, unlike the game, which reports
     * the stack's own changes.
     */
    public class_9326 method_57380() { return class_9326.field_49588; }
    @SuppressWarnings("unchecked")
    public <T> T method_58694(class_9331<? extends T> type) { return (T) components.get(type); }
    public boolean method_57826(class_9331<?> type) { return components.containsKey(type); }
}
