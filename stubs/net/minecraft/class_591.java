// Stand-in for Minecraft's PlayerEntityModel (class_591): the player's root and limb parts; posing from a render state is not modelled.
package net.minecraft;

public class class_591 {
    private final class_630 root = new class_630();
    public final class_630 field_3398 = new class_630(), field_3391 = new class_630(), field_3401 = new class_630(),
            field_27433 = new class_630(), field_3392 = new class_630(), field_3397 = new class_630();

    public void method_62110(class_10055 state) {}
    public class_630 method_63512() { return root; }
}
