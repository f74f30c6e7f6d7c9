// Stand-in for Minecraft's GameOptions (class_315): the movement key bindings, sprint/sneak toggle options, HUD-hidden and perspective.
package net.minecraft;

public class class_315 {
    private static final class_304.class_11900 MOVEMENT = class_304.class_11900.method_74698(class_2960.method_60656("movement"));
    public final class_304 field_1894 = new class_304("key.forward", 87, MOVEMENT);
    public final class_304 field_1913 = new class_304("key.left", 65, MOVEMENT);
    public final class_304 field_1881 = new class_304("key.back", 83, MOVEMENT);
    public final class_304 field_1849 = new class_304("key.right", 68, MOVEMENT);
    public final class_304 field_1903 = new class_304("key.jump", 32, MOVEMENT);
    public final class_304 field_1832 = new class_304("key.sneak", 340, MOVEMENT);
    public final class_304 field_1867 = new class_304("key.sprint", 341, MOVEMENT);
    public final class_304 field_1869 = new class_304("key.drop", 81, class_304.class_11900.method_74698(class_2960.method_60656("inventory")));
    /**
     * These options start off and are never loaded from an options file, unlike the game, which
     * reads saved settings.
     */
    private final class_7172<Boolean> sneakToggled = new class_7172<>(false), sprintToggled = new class_7172<>(false);
    public boolean field_1842, field_21840;
    public class_5498 perspective = class_5498.field_26664;

    public class_7172<Boolean> method_42449() { return sneakToggled; }
    public class_7172<Boolean> method_42450() { return sprintToggled; }
    public class_5498 method_31044() { return perspective; }
}
