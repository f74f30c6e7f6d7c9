/*
 * Picks how UI text is drawn and measured: with the custom "cozy" fonts when the mod is ready and
 * the "ui_font" setting is "Soft", and with the default font otherwise. styled builds the text
 * component for either mode. width, cut, label, bold and centered all go through the same softFont
 * check, so text is measured with the same font it is drawn in. softFont re-reads the config on
 * every call, so a changed setting applies on the next draw without any cached state.
 */
package com.dalvavel.ui;

import com.dalvavel.DalvaVel;

import net.minecraft.class_11719;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_5250;

/** Soft cozy font overlay, applied only when the user enables it. */
public final class UiTypeface {
    /**
     * Bold text in soft mode uses a separate font resource rather than the style's bold flag.
     */
    private static final class_11719 FONT = new class_11719.class_11721(class_2960.method_60654("dalvavel:cozy"));
    private static final class_11719 BOLD = new class_11719.class_11721(class_2960.method_60654("dalvavel:cozy_bold"));

    public static boolean softFont() {
        // The && short-circuits, so the config is never read while DalvaVel.ready is false.
        return DalvaVel.ready && DalvaVel.config().text("ui_font").equals("Soft");
    }

    public static class_2561 styled(String text, boolean bold) {
        class_5250 component = class_2561.method_43470(text);
        // In soft mode bold only chooses between the two cozy fonts. In default mode only the bold
        // flag is set, and the font is left unchanged.
        return softFont()
                ? component.method_27694(style -> style.method_27704(bold ? BOLD : FONT))
                : component.method_27694(style -> style.method_10982(bold));
    }

    public static class_2561 display(String text) {
        return class_2561.method_43470(text);
    }

    /**
     * Soft mode measures a styled component because the font is carried in the style; measuring
     * the raw string would use default glyph widths.
     */
    public static int width(class_327 font, String text) {
        if (softFont()) {
            return font.method_27525(styled(text, false));
        }
        return font.method_1727(text);
    }

    /** Cuts to fit, appending an ellipsis in the current font. */
    public static String cut(class_327 font, String text, int maxWidth) {
        // A zero or negative width yields an empty string instead of a lone ellipsis.
        if (maxWidth <= 0) {
            return "";
        }
        if (width(font, text) <= maxWidth) {
            return text;
        }
        String suffix = "…";
        // If even the ellipsis alone is too wide, nothing is shown.
        if (width(font, suffix) > maxWidth) {
            return "";
        }
        // Binary search for the longest prefix that fits with the ellipsis; lo always holds a
        // length known to fit, and 0 qualifies because the ellipsis alone fits. This relies on
        // width growing with prefix length.
        int lo = 0;
        int hi = text.length();
        while (lo < hi) {
            // Rounding mid up keeps the loop moving when hi is lo + 1. With 10 characters, the
            // first probe is 5: if it fits, lo becomes 5, otherwise hi becomes 4.
            int mid = (lo + hi + 1) / 2;
            if (width(font, text.substring(0, mid) + suffix) <= maxWidth) {
                lo = mid;
            } else {
                hi = mid - 1;
            }
        }
        return text.substring(0, lo) + suffix;
    }

    public static void label(class_332 context, class_327 font, String text, int x, int y, int color) {
        // Text gets a shadow only under a dark theme.
        boolean shadow = !DalvaVel.theme().light();
        if (softFont()) {
            context.method_51439(font, styled(text, false), x, y, color, shadow);
        } else {
            context.method_51433(font, text, x, y, color, shadow);
        }
    }

    public static void bold(class_332 context, class_327 font, String text, int x, int y, int color) {
        context.method_51439(font, styled(text, true), x, y, color, !DalvaVel.theme().light());
    }

    public static void centered(class_332 context, class_327 font, String text, int x, int y, int color) {
        boolean shadow = !DalvaVel.theme().light();
        if (softFont()) {
            class_2561 component = styled(text, false);
            // x is the centre point, so half the measured width is subtracted; integer division
            // drops the remainder, e.g. width 51 shifts left by 25.
            context.method_51439(font, component, x - font.method_27525(component) / 2, y, color, shadow);
        } else {
            context.method_51433(font, text, x - font.method_1727(text) / 2, y, color, shadow);
        }
    }
}
