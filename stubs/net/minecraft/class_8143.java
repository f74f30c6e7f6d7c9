// Stand-in for Minecraft's EntityDamageS2CPacket (class_8143): the damaged entity and the source's cause entity ids.
package net.minecraft;

public record class_8143(int comp_1267, int comp_1269) {}
