// Stand-in for Minecraft's InGameHud (class_329): mixin target; the status effect sprite id helper.
package net.minecraft;

public class class_329 {
    public static class_2960 method_71644(class_6880<class_1291> effect) {
        class_2960 id = effect.method_40230().map(class_5321::method_29177).orElse(class_2960.method_60656("missingno"));
        return class_2960.method_60655(id.method_12836(), "mob_effect/" + id.method_12832());
    }
}
