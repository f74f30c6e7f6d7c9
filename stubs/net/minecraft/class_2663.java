// Stand-in for Minecraft's EntityStatusS2CPacket (class_2663): an entity id and a status byte.
package net.minecraft;

public class class_2663 {
    private final int id;
    private final byte status;

    public class_2663(class_1297 entity, byte status) { this.id = entity.method_5628(); this.status = status; }

    public byte method_11470() { return status; }
    public class_1297 method_11469(class_1937 world) { return world.method_8469(id); }
}
