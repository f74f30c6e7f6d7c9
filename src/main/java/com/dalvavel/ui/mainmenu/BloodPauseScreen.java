/*
 * Builds a centred pause menu of six button rows inside a themed card and hands clicks and drawing
 * of the buttons to BloodScreen. method_25426 computes the column geometry into x, y, w and h and
 * lays the buttons out from it. method_25394 reuses the same fields to size the card and place the
 * heading, so layout must run before drawing. Closing the menu clears the current screen and then
 * calls method_1612 on field_1729.
 */
package com.dalvavel.ui.mainmenu;

import com.dalvavel.DalvaVel;
import com.dalvavel.theme.Theme;
import com.dalvavel.ui.BloodScreen;
import com.dalvavel.ui.ModsAccess;
import com.dalvavel.ui.UiPaint;
import com.dalvavel.ui.UiTypeface;
import com.dalvavel.ui.clickgui.ClickGuiScreen;
import com.dalvavel.ui.hudeditor.HudEditorScreen;
import com.dalvavel.ui.settings.SettingsScreen;

import net.minecraft.class_332;
import net.minecraft.class_447;
import net.minecraft.class_457;
import net.minecraft.class_638;

public final class BloodPauseScreen extends BloodScreen {
    /**
     * Column left edge, top of the first row, column width and row height. They are written only
     * in method_25426 and read by method_25394 to wrap the card around the rows.
     */
    private int x;
    private int y;
    private int w;
    private int h;

    public BloodPauseScreen() {
        super("Game paused", null);
    }

    @Override protected void method_25426() {
        // The width is at most 250 and keeps at least 28 pixels on each side on narrow screens.
        // For example, a width of 300 gives w 244 and x 28.
        w = Math.min(250, field_22789 - 56);
        x = (field_22789 - w) / 2;
        // Rows are 23 high below 280 pixels of height and 28 high otherwise. The six-row stack,
        // each row h plus a 5-pixel gap, is centred and shifted down 12. It never starts above 56,
        // so the heading above it stays on screen. For example, height 480 with h 28 gives
        // (480-198)/2+12 = 153.
        h = field_22790 < 280 ? 23 : 28;
        y = Math.max(56, (field_22790 - 6 * (h + 5)) / 2 + 12);
        int yy = y;
        button(x, yy, w, h, "Back to game", this::method_25419, true).icon("play");
        yy += h + 5;
        button(x, yy, w, h, "Client modules", () -> field_22787.method_1507(new ClickGuiScreen(this)), false).icon("grid");
        yy += h + 5;
        // In a half-width pair, each button is (w-6)/2 wide and the second starts at x+(w+6)/2,
        // leaving a 6-pixel gap. For example, w 250 gives two buttons 122 wide, at x and at x+128.
        button(x, yy, (w - 6) / 2, h, "HUD editor", () -> field_22787.method_1507(new HudEditorScreen(this)), false);
        button(x + (w + 6) / 2, yy, (w - 6) / 2, h, "Settings", () -> field_22787.method_1507(new SettingsScreen(this, null)), false);
        yy += h + 5;
        button(x, yy, (w - 6) / 2, h, "Advancements", () -> field_22787.method_1507(new class_457(field_22787.field_1724.field_3944.method_2869(), this)), false);
        button(x + (w + 6) / 2, yy, (w - 6) / 2, h, "Statistics", () -> field_22787.method_1507(new class_447(this, field_22787.field_1724.method_3143())), false);
        yy += h + 5;
        button(x, yy, w, h, "Installed mods", () -> ModsAccess.open(this), false).icon("box");
        yy += h + 5;
        // The label depends on method_1542. The action passes method_46552 a callback that calls
        // method_73360 with class_638.field_61021.
        button(x, yy, w, h, field_22787.method_1542() ? "Save and quit" : "Disconnect", () -> field_22787.method_44377().method_46552(field_22787, this, () -> field_22787.method_73360(class_638.field_61021), true), false).icon("power");
    }

    @Override public void method_25394(class_332 context, int mouse_x, int mouse_y, float delta) {
        method_25420(context, mouse_x, mouse_y, delta);
        Theme theme = DalvaVel.theme();
        // The card reaches 13 pixels past the column on each side and 46 above the first row,
        // which leaves room for the two heading lines at y-31 and y-16. Its height covers the six
        // rows plus 55.
        UiPaint.card(context, x - 13, y - 46, w + 26, 6 * (h + 5) + 55, theme.panel(), theme.border());
        UiTypeface.bold(context, field_22793, "A moment to breathe", x, y - 31, theme.text());
        UiTypeface.label(context, field_22793, field_22787.method_1542() ? "Your world is paused" : "Multiplayer · the world keeps moving", x, y - 16, theme.muted());
        // The superclass call comes last, so whatever it draws lands over the card and heading.
        super.method_25394(context, mouse_x, mouse_y, delta);
    }

    @Override public void method_25419() {
        // The screen is cleared first, and only then is method_1612 called on field_1729.
        field_22787.method_1507(null);
        field_22787.field_1729.method_1612();
    }
}
