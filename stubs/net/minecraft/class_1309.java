// Stand-in for Minecraft's LivingEntity (class_1309): health, absorption, armour, status effects and equipment as plain values.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public abstract class class_1309 extends class_1297 {
    public float health = 20F, absorption;
    public int armor;
    public boolean gliding;
    /**
     * A list, so one effect type can appear twice; Minecraft keys active effects by type and holds
     * one each.
     */
    public final List<class_1293> effects = new ArrayList<>();
    public final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);

    protected class_1309(class_1299<?> type, class_1937 world) { super(type, world); }

    public float method_6032() { return health; }
    public float method_6067() { return absorption; }
    public int method_6096() { return armor; }
    public boolean method_6128() { return gliding; }
    public boolean method_29504() { return health <= 0F; }
    @Override public boolean method_5805() { return !removed && health > 0F; }
    public Collection<class_1293> method_6026() { return effects; }
    public class_1799 method_6118(class_1304 slot) { return equipment.getOrDefault(slot, class_1799.field_8037); }
    public class_1799 method_6047() { return method_6118(class_1304.field_6173); }
    public class_1799 method_6079() { return method_6118(class_1304.field_6171); }
}
