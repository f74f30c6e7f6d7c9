// Stand-in for Minecraft's Entity (class_1297): position, rotation, velocity and flags as plain values the host sets.
package net.minecraft;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class class_1297 {
    private static final AtomicInteger IDS = new AtomicInteger();
    private final class_1299<?> type;
    private final int id = IDS.incrementAndGet();
    protected UUID uuid = UUID.randomUUID();
    public class_1937 world;
    public double x, y, z;
    /**
     * Every type gets eye height 1.62, a standing player's value; Minecraft derives it from each
     * type and pose, so sneaking lowers it there but not here.
     */
    public float yaw, eyeHeight = 1.62F;
    public class_243 velocity = class_243.field_1353;
    public class_1297 vehicle;
    public class_2561 customName;
    /**
     * Starts on the ground here, while a new Minecraft entity starts off it.
     */
    public boolean removed, sneaking, sprinting, swimming, invisible, onGround = true;

    protected class_1297(class_1299<?> type, class_1937 world) { this.type = type; this.world = world; }

    public class_1299<?> method_5864() { return type; }
    public int method_5628() { return id; }
    public UUID method_5667() { return uuid; }
    public class_2561 method_5477() { return customName != null ? customName : class_2561.method_43471("entity." + class_7923.field_41177.method_10221(type).toString().replace(':', '.')); }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
    public float method_36454() { return yaw; }
    public void method_5814(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public class_243 method_73189() { return new class_243(x, y, z); }
    public class_243 method_33571() { return new class_243(x, y + eyeHeight, z); }
    public class_2338 method_24515() { return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public class_2350 method_5735() { return class_2350.method_10150(yaw); }
    public class_243 method_18798() { return velocity; }
    public class_1297 method_5854() { return vehicle; }
    public boolean method_5681() { return swimming; }
    public boolean method_5715() { return sneaking; }
    public boolean method_5624() { return sprinting; }
    public boolean method_31481() { return removed; }
    public boolean method_5767() { return invisible; }
    public boolean method_7325() { return false; }
    public boolean method_24828() { return onGround; }
    public boolean method_5805() { return !removed; }
    public double method_5858(class_1297 other) { double dx = x - other.x, dy = y - other.y, dz = z - other.z; return dx * dx + dy * dy + dz * dz; }
    public float method_5739(class_1297 other) { return (float) Math.sqrt(method_5858(other)); }
}
