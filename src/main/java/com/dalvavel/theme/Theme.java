/*
 * Builds an eleven-color palette from config. light_mode overrides everything with a fixed set,
 * and Custom reads every color from color_* hex entries. Other themes share a dark base with a
 * per-theme accent and secondary. Static helpers set alpha on, and blend, packed ARGB ints.
 */
package com.dalvavel.theme;

import com.dalvavel.config.ClientConfig;

/** Semantic UI colors derived from the client config. */
public record Theme(
        int background, int panel, int raised, int accent, int secondary, int text,
        int muted, int border, int success, int warning, int error
) {
    public static Theme from(ClientConfig config) {
        if (config.enabled("light_mode")) return new Theme(0xFFF3F6FA, 0xFFFFFFFF, 0xFFE9EEF4, 0xFFA71636, 0xFFF7DCE3, 0xFF1C2431, 0xFF566170, 0xFFABB9CA, 0xFF157345, 0xFF8B5600, 0xFFAD2440);
        // Any unlisted theme name gets the default accent and the dark base below.
        int accent = switch (config.text("theme")) {
            case "Crimson Dark" -> 0xFFCE3C57;
            case "Monochrome" -> 0xFFE0E2E8;
            case "Minimal" -> 0xFFB5BFCF;
            case "Custom" -> color(config, "accent");
            default -> 0xFFDE435D;
        };
        if (config.text("theme").equals("Custom")) return new Theme(color(config, "background"), color(config, "panel"), color(config, "raised"), accent, color(config, "secondary"), color(config, "text"), color(config, "muted"), color(config, "border"), color(config, "success"), color(config, "warning"), color(config, "error"));
        int secondary = config.text("theme").equals("Monochrome") || config.text("theme").equals("Minimal") ? 0xFF555B66 : 0xFF863649;
        return new Theme(0xFF0C0D11, 0xFF17181E, 0xFF22232C, accent, secondary, 0xFFF2EFF0, 0xFF92939F, 0xFF30313B, 0xFF7AD6A4, 0xFFFFC36B, 0xFFFF7485);
    }

    public boolean light() {
        // The panel is light if its Rec. 709 luma exceeds 180. A white panel scores 255; the dark
        // base panel scores about 24.
        return ((panel >> 16) & 255) * 0.2126 + ((panel >> 8) & 255) * 0.7152 + (panel & 255) * 0.0722 > 180;
    }

    public float primaryBlend() { return light() ? 0.12f : 0.66f; }

    private static int color(ClientConfig config, String id) {
        // The first character is dropped and the rest is parsed as hex with alpha forced opaque,
        // so a malformed entry throws NumberFormatException.
        return 0xFF000000 | Integer.parseInt(config.text("color_" + id).substring(1), 16);
    }

    public static int alpha(int color, double opacity) {
        // Opacity is clamped and truncated, so 0.5 gives alpha 127.
        return ((int) Math.clamp(opacity * 255, 0, 255) << 24) | (color & 0xFFFFFF);
    }

    public static int mix(int from, int to, float amount) {
        amount = Math.clamp(amount, 0, 1);
        int r = (int) (((from >> 16) & 255) * (1 - amount) + ((to >> 16) & 255) * amount);
        int g = (int) (((from >> 8) & 255) * (1 - amount) + ((to >> 8) & 255) * amount);
        int b = (int) ((from & 255) * (1 - amount) + (to & 255) * amount);
        // The result is always opaque, whatever the alpha of the inputs. Channels 0 and 255 mixed
        // at 0.5 give 127.
        return 0xFF000000 | (r << 16) | (g << 8) | b;
    }
}
