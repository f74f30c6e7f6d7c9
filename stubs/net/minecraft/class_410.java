// Stand-in for Minecraft's ConfirmScreen (class_410): title, message and Yes/No buttons that call back with the answer.
package net.minecraft;

import it.unimi.dsi.fastutil.booleans.BooleanConsumer;

public class class_410 extends class_437 {
    protected final BooleanConsumer field_2403;
    private final class_2561 field_2401;

    public class_410(BooleanConsumer callback, class_2561 title, class_2561 message) {
        super(title);
        field_2403 = callback;
        field_2401 = message;
    }

    @Override protected void method_25426() {
        method_37063(new class_4185.class_12231(field_22789 / 2 - 155, field_22790 / 6 + 96, 150, 20, class_2561.method_43470("Yes"), b -> field_2403.accept(true)));
        method_37063(new class_4185.class_12231(field_22789 / 2 + 5, field_22790 / 6 + 96, 150, 20, class_2561.method_43470("No"), b -> field_2403.accept(false)));
    }

    @Override public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        context.method_27534(field_22793, field_22785, field_22789 / 2, 70, 0xFFFFFFFF);
        // The message is drawn as a single line, while Minecraft wraps it to fit the screen width.
        context.method_27534(field_22793, field_2401, field_22789 / 2, 90, 0xFFFFFFFF);
        super.method_25394(context, mouseX, mouseY, deltaTicks);
    }

    @Override public boolean method_25404(class_11908 input) {
        if (input.comp_4795() == 256) { field_2403.accept(false); return true; }
        return super.method_25404(input);
    }
}
