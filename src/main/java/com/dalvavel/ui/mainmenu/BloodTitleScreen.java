/*
 * Draws the main menu: a centred column of four large buttons, five icon buttons along the top
 * corners, an animated wordmark above the column, an optional avatar to its left and version
 * labels along the bottom. method_25426 stores the column geometry in top, bw, bx and bh.
 * method_25394 positions the logo, avatar and labels from those same values. The entered timestamp
 * drives the logo's fade-in, measured from when this instance was created. method_25422 returns
 * false.
 */
package com.dalvavel.ui.mainmenu;

import com.dalvavel.DalvaVel;
import com.dalvavel.theme.Theme;
import com.dalvavel.ui.BloodButton;
import com.dalvavel.ui.BloodConfirmScreen;
import com.dalvavel.ui.BloodScreen;
import com.dalvavel.ui.Brand;
import com.dalvavel.ui.ModsAccess;
import com.dalvavel.ui.Scene;
import com.dalvavel.ui.UiHints;
import com.dalvavel.ui.UiTypeface;
import com.dalvavel.ui.clickgui.ClickGuiScreen;
import com.dalvavel.ui.cosmetics.CosmeticsScreen;
import com.dalvavel.ui.cosmetics.MenuAvatar;
import com.dalvavel.ui.cosmetics.SkinsScreen;
import com.dalvavel.ui.hudeditor.HudEditorScreen;
import com.dalvavel.ui.settings.SettingsScreen;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;
import net.minecraft.class_4749;

public final class BloodTitleScreen extends BloodScreen {
    private int top;
    private int bw;
    private int bx;
    private int bh;
    /**
     * Creation time in nanoseconds. Because the quit dialog's cancel path reopens this same
     * instance, the logo's entry animation does not replay after cancelling.
     */
    private final long entered = System.nanoTime();

    public BloodTitleScreen() {
        super("Blood Client", null);
    }

    @Override protected void method_25426() {
        // The column is at most 212 wide, with at least 32 pixels on each side. Rows are 24 high
        // below 280 pixels of height and 29 otherwise. The stack is sized as five rows, centred
        // and shifted down 30, and never starts above 89, leaving room for the logo at top-51. For
        // example, height 480 with bh 29 gives (480-170)/2+30 = 185.
        bw = Math.min(212, field_22789 - 64);
        bx = (field_22789 - bw) / 2;
        bh = field_22790 < 280 ? 24 : 29;
        top = Math.max(89, (field_22790 - 5 * (bh + 5)) / 2 + 30);
        button(bx, top, bw, bh, "Singleplayer", () -> field_22787.method_1507(new BloodWorldScreen(this)), true).icon("play");
        // Opens BloodMultiplayerScreen when field_21840 of field_1690 is set and class_4749
        // otherwise.
        BloodButton multiplayer = button(bx, top + bh + 5, bw, bh, "Multiplayer", () -> field_22787.method_1507(field_22787.field_1690.field_21840 ? new BloodMultiplayerScreen(this) : new class_4749(this)), false).icon("people");
        // The button stays active only when method_29043 is true, method_53518 is false and
        // method_44647 returns null. Otherwise it is disabled and carries an explanatory tooltip.
        multiplayer.field_22763 = field_22787.method_29043() && !field_22787.method_53518() && field_22787.method_44647() == null;
        if (!multiplayer.field_22763) {
            multiplayer.method_47400(UiHints.tip(class_2561.method_43470("Multiplayer is unavailable for this account. Check account permissions.")));
        }
        button(bx, top + 2 * (bh + 5), bw, bh, "Client modules", () -> field_22787.method_1507(new ClickGuiScreen(this)), false).icon("grid");
        button(bx, top + 3 * (bh + 5), bw, bh, "Settings", () -> field_22787.method_1507(new SettingsScreen(this, null)), false).icon("sliders");
        // Quit goes through a confirmation screen. Confirming calls method_1592, and cancelling
        // reopens this same instance rather than a new one.
        button(field_22789 - 45, 15, 29, 27, "Quit", () -> field_22787.method_1507(new BloodConfirmScreen(ok -> {
            if (ok) field_22787.method_1592();
            else field_22787.method_1507(this);
        }, class_2561.method_43470("Quit Blood Client?"), class_2561.method_43470("Your configuration will be saved."))), false).kind(BloodButton.Kind.ICON).icon("power");
        // The icon buttons are 29 by 27 at y 15. The right pair is anchored from the screen's
        // right edge, 45 and 80 pixels in. The left trio sits at 16, 51 and 86, in 35-pixel steps.
        button(field_22789 - 80, 15, 29, 27, "Installed mods", () -> ModsAccess.open(this), false).kind(BloodButton.Kind.ICON).icon("box");
        button(86, 15, 29, 27, "Skins", () -> field_22787.method_1507(new SkinsScreen(this)), false).kind(BloodButton.Kind.ICON).icon("people");
        button(51, 15, 29, 27, "Cosmetics", () -> field_22787.method_1507(new CosmeticsScreen(this)), false).kind(BloodButton.Kind.ICON).icon("shirt");
        button(16, 15, 29, 27, "HUD editor", () -> field_22787.method_1507(new HudEditorScreen(this)), false).kind(BloodButton.Kind.ICON).icon("layout");
    }

    @Override public void method_25394(class_332 context, int mouse_x, int mouse_y, float delta) {
        Scene.draw(context, field_22789, field_22790, mouse_x, mouse_y, true);
        Theme theme = DalvaVel.theme();

        int logoY = top - 51;
        context.method_51448().pushMatrix();
        context.method_51448().translate(field_22789 / 2f, logoY);
        // entry ramps from 0 to 1 over half a second and is held at 1 when reduced_motion is on or
        // logo_animation is off. For example, 250 ms after creation it is 0.5.
        double entry = DalvaVel.config().enabled("reduced_motion") || !DalvaVel.config().enabled("logo_animation") ? 1 : Math.clamp((System.nanoTime() - entered) / 500_000_000d, 0, 1);
        // The scale eases from 0.96 to 1.0 with a cubic ease-out of entry, plus a slow sine wobble
        // of ±0.018 when animation is allowed. At entry 0.5, 1-(0.5)³ = 0.875, giving 0.995 before
        // the wobble.
        float scale = (float)(0.96 + 0.04 * (1 - Math.pow(1 - entry, 3)) + (DalvaVel.config().enabled("reduced_motion") || !DalvaVel.config().enabled("logo_animation") ? 0 : 0.018 * Math.sin(System.nanoTime() / 1_000_000_000d * 1.6)));
        // The logo starts 4 units low and rises as entry reaches 1, then bobs by ±1.6. Both
        // translations come before the scale, so they are in unscaled pixels.
        context.method_51448().translate(0, (float)(4 * (1 - entry)));
        context.method_51448().translate(0, DalvaVel.config().enabled("reduced_motion") || !DalvaVel.config().enabled("logo_animation") ? 0 : (float)(Math.sin(System.nanoTime() / 1_000_000_000d * 1.5) * 1.6));
        context.method_51448().scale(scale * 3, scale * 3);
        class_2561 text = Brand.wordmark();
        // The wordmark is centred on the translated origin by shifting left half its width. Its
        // alpha follows entry, so it fades in. The final flag is the inverse of theme.light().
        context.method_51439(field_22793, text, -field_22793.method_27525(text) / 2, 0, Theme.alpha(theme.text(), entry), !theme.light());
        // Popping restores the matrix, so the labels and buttons drawn afterwards are unscaled.
        context.method_51448().popMatrix();
        UiTypeface.centered(context, field_22793, "CLIENT", field_22789 / 2, top - 17, theme.light() ? theme.muted() : 0xFFC9BFC7);
        // The avatar is drawn only at widths of 480 or more. Its box runs from 146 pixels left of
        // the column (at least 10) to 12 pixels short of the column. Vertically it runs from
        // top-32 (at least 52) to below the fourth row, capped 29 pixels above the bottom.
        if (field_22789 >= 480) {
            MenuAvatar.draw(context, Math.max(10, bx - 146), Math.max(52, top - 32), bx - 12, Math.min(field_22790 - 29, top + 4 * (bh + 5)), mouse_x, mouse_y, null, false);
        }
        // Buttons are drawn after the backdrop and logo so they appear over them. The footer
        // labels are drawn last.
        super.method_25394(context, mouse_x, mouse_y, delta);
        UiTypeface.label(context, field_22793, "Blood Client · 0.11.0 alpha", 16, field_22790 - 17, theme.light() ? theme.muted() : 0xFFADA7B1);
        String info = "Minecraft 1.21.11 · Fabric";
        // The label is right-aligned by subtracting its measured width and a 16-pixel margin from
        // the screen width.
        UiTypeface.label(context, field_22793, info, field_22789 - UiTypeface.width(field_22793, info) - 16, field_22790 - 17, theme.light() ? theme.muted() : 0xFFADA7B1);
    }

    @Override public boolean method_25422() { return false; }
}
