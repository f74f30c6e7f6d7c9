// Stand-in for Minecraft's EntityStatusEffectS2CPacket (class_2783): an effect applied to an entity.
package net.minecraft;

public class class_2783 {
    private final int entity, duration;
    private final class_6880<class_1291> effect;
    private final boolean ambient;

    public class_2783(int entity, class_6880<class_1291> effect, int duration, boolean ambient) {
        this.entity = entity; this.effect = effect; this.duration = duration; this.ambient = ambient;
    }

    public int method_11943() { return entity; }
    public class_6880<class_1291> method_11946() { return effect; }
    public int method_11944() { return duration; }
    public boolean method_11950() { return ambient; }
}
