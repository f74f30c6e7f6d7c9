// Stand-in for Minecraft's StatusEffectInstance (class_1293): an effect with duration (ticks, -1 infinite), amplifier and ambient flag.
package net.minecraft;

public class class_1293 {
    private final class_6880<class_1291> type;
    private final int duration, amplifier;
    private final boolean ambient;

    public class_1293(class_6880<class_1291> type, int duration, int amplifier, boolean ambient) {
        this.type = type; this.duration = duration; this.amplifier = amplifier; this.ambient = ambient;
    }

    public class_6880<class_1291> method_5579() { return type; }
    public int method_5584() { return duration; }
    public int method_5578() { return amplifier; }
    public boolean method_5591() { return ambient; }
    public boolean method_48559() { return duration == -1; }
}
