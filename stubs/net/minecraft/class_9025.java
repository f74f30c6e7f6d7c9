// Stand-in for Minecraft's StyledNumberFormat (class_9025): a score as plain digits.
package net.minecraft;

public record class_9025(class_2583 style) implements class_9022 {
    public static final class_9025 field_47567 = new class_9025(class_2583.field_24360);

    @Override public class_5250 method_55307(int number) { return class_2561.method_43470(Integer.toString(number)).method_27694(s -> style); }
}
