// Stand-in for Minecraft's ParticleTypes (class_2398): the particle kinds the mod filters.
package net.minecraft;

public final class class_2398 {
    public static final class_2396<?> field_11236 = new class_2396<>(), field_11221 = new class_2396<>(),
            field_11205 = new class_2396<>(), field_11208 = new class_2396<>(), field_11209 = new class_2396<>();

    private class_2398() {}
}
