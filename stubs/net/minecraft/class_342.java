// Stand-in for Minecraft's TextFieldWidget (class_342): text with a max length and a changed listener; typing appends at the end, Backspace deletes, and render draws the (formatted) text or the placeholder.
package net.minecraft;

import java.util.function.BiFunction;
import java.util.function.Consumer;

public class class_342 extends class_339 {
    private final class_327 font;
    private String text = "";
    private int maxLength = 32, editableColor = 0xFFE0E0E0;
    private Consumer<String> listener;
    private class_2561 placeholder;
    private BiFunction<String, Integer, class_5481> formatter;

    public class_342(class_327 font, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public String method_1882() { return text; }
    public void method_1852(String value) {
        text = value.length() > maxLength ? value.substring(0, maxLength) : value;
        changed();
    }
    public void method_1880(int length) {
        maxLength = length;
        if (text.length() > length) { text = text.substring(0, length); changed(); }
    }
    public void method_1863(Consumer<String> value) { listener = value; }
    public void method_47404(class_2561 value) { placeholder = value; }
    public void method_73210(BiFunction<String, Integer, class_5481> value) { formatter = value; }
    /**
     * Ignored: Minecraft's field draws or hides its background and border by this flag.
     */
    public void method_1858(boolean drawsBackground) {}
    public void method_1868(int color) { editableColor = color; }
    public void method_1860(int color) {}

    private void changed() { if (listener != null) listener.accept(text); }

    @Override public boolean method_25400(class_11905 input) {
        if (!field_22763 || !method_25370() || Character.isISOControl(input.comp_4793()) || text.length() >= maxLength) return false;
        text += Character.toString(input.comp_4793());
        changed();
        return true;
    }

    @Override public boolean method_25404(class_11908 input) {
        // Backspace is the only editing key handled, while Minecraft's field also handles cursor
        // movement, Delete, selection and clipboard keys.
        if (!field_22763 || !method_25370() || input.comp_4795() != 259 || text.isEmpty()) return false;
        text = text.substring(0, text.offsetByCodePoints(text.length(), -1));
        changed();
        return true;
    }

    @Override protected void method_48579(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        int y = method_46427() + (method_25364() - 8) / 2;
        if (!text.isEmpty()) {
            // The formatter gets the whole text with start index 0, without trimming it to the
            // field width, and no cursor is drawn, unlike Minecraft.
            class_5481 shown = formatter != null ? formatter.apply(text, 0) : () -> text;
            context.method_51430(font, shown, method_46426() + 4, y, editableColor, true);
        } else if (placeholder != null && !method_25370()) {
            context.method_51439(font, placeholder, method_46426() + 4, y, 0xFF808080, true);
        }
    }
}
