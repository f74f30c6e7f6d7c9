package com.dalvavel.ui.settings;

import com.dalvavel.DalvaVel;
import com.dalvavel.config.Option;
import com.dalvavel.ui.BloodEditBox;
import com.dalvavel.ui.BloodScreen;

import java.math.BigDecimal;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;

/** Exact value for a number option; text that is not a number in min..max is never saved. */
public final class NumberScreen extends BloodScreen {
    private final Option option; private class_342 field; private String text;
    public NumberScreen(class_437 parent, Option option) { super(option.name(), parent); this.option = option; text = plain(DalvaVel.config().number(option.id())); }
    /**
     * BigDecimal.valueOf goes through Double.toString, so 3.0 shows as "3" and 0.1 stays "0.1".
     * toPlainString keeps exponent notation out.
     */
    private static String plain(double v) { return BigDecimal.valueOf(v).stripTrailingZeros().toPlainString(); }
    /**
     * Both bounds are inclusive. NaN fails both comparisons and is rejected.
     */
    private Double value() { try { double v = Double.parseDouble(text.strip()); return v >= option.min() && v <= option.max() ? v : null; } catch (NumberFormatException e) { return null; } }
    @Override protected void method_25426() {
        int w = Math.min(320, field_22789 - 48), x = (field_22789 - w) / 2, y = 75, half = (w - 6) / 2;
        field = method_37063(new BloodEditBox(field_22793, x, y, w, 23, class_2561.method_43470("Exact value")));
        // Text is limited to 24 characters.
        field.method_1880(24); field.method_1852(text); field.method_1863(s -> text = s); method_48265(field); y += 29;
        button(x, y, half, 23, "Save", this::save, true);
        button(x + half + 6, y, half, 23, "Cancel", this::method_25419, false);
    }
    private void save() {
        Double v = value(); if (v == null) return;
        DalvaVel.editOption(option.id(), v); DalvaVel.changed(); field_22787.method_1507(parent);
    }
    @Override public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        // While the text is invalid, the header shows the allowed range in place of the
        // description.
        method_25420(context, mouseX, mouseY, deltaTicks); header(context, value() != null ? option.description() : "Use a number from " + plain(option.min()) + " to " + plain(option.max())); super.method_25394(context, mouseX, mouseY, deltaTicks);
    }
}
