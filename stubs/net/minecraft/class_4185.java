// Stand-in for Minecraft's ButtonWidget (class_4185): Enter/Space or a click fires its press action; class_12231 is the plain vanilla button.
package net.minecraft;

import java.util.function.Supplier;

public abstract class class_4185 extends class_339 {
    public interface class_4241 { void onPress(class_4185 button); }
    public interface class_7841 { class_5250 createNarrationMessage(Supplier<class_5250> text); }

    protected static final class_7841 field_40754 = Supplier::get;
    protected final class_4241 field_22767;

    /**
     * The narration supplier is accepted but not kept, so this stub never narrates, unlike
     * Minecraft.
     */
    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress, class_7841 narration) {
        super(x, y, width, height, message);
        field_22767 = onPress;
    }

    public void method_25306() { field_22767.onPress(this); }

    @Override public void method_25348(class_11909 click, boolean doubled) { method_25306(); }

    @Override public boolean method_25404(class_11908 input) {
        if (!field_22763 || !field_22764 || input.comp_4795() != 257 && input.comp_4795() != 32 && input.comp_4795() != 335) return false;
        method_25354(class_310.method_1551().method_1483());
        method_25306();
        return true;
    }

    @Override protected void method_48579(class_332 context, int mouseX, int mouseY, float deltaTicks) { method_75752(context, mouseX, mouseY, deltaTicks); }

    protected abstract void method_75752(class_332 context, int mouseX, int mouseY, float deltaTicks);

    public static class class_12231 extends class_4185 {
        public class_12231(int x, int y, int width, int height, class_2561 message, class_4241 onPress) { super(x, y, width, height, message, onPress, field_40754); }

        /**
         * Only the label is drawn, without the button background sprite Minecraft draws.
         */
        @Override protected void method_75752(class_332 context, int mouseX, int mouseY, float deltaTicks) {
            context.method_27534(class_310.method_1551().field_1772, method_25369(), method_46426() + method_25368() / 2, method_46427() + (method_25364() - 8) / 2, field_22763 ? 0xFFFFFFFF : 0xFFA0A0A0);
        }
    }
}
