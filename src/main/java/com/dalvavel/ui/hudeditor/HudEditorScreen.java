/*
 * Edits the position, scale, opacity, backdrop and visibility of HUD modules that HudRenderer
 * draws on a canvas band from y 80 down to field_22790 - 34. Every control acts on the Layout of
 * the module named by selected, fetched live from DalvaVel.config().hud, and Layout edits end in
 * save, which validates before calling DalvaVel.changed. A drag starts with a hit test in
 * method_25402, turns pointer positions into fractional Layout coordinates in method_25403, and is
 * saved once in method_25406. method_25394 draws the grid, the HUD shifted into canvas space, an
 * outline on the selection, then the toolbars.
 */
package com.dalvavel.ui.hudeditor;

import com.dalvavel.DalvaVel;
import com.dalvavel.config.ClientConfig;
import com.dalvavel.modules.Registry;
import com.dalvavel.render.HudRenderer;
import com.dalvavel.theme.Theme;
import com.dalvavel.ui.BloodConfirmScreen;
import com.dalvavel.ui.BloodScreen;
import com.dalvavel.ui.Scene;
import com.dalvavel.ui.UiPaint;

import java.util.List;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

/**
 * Full-screen HUD editor. Modules are drawn with demo values; drag to place them,
 * arrow keys nudge the selected one and an optional grid snaps positions.
 */
public final class HudEditorScreen extends BloodScreen {
    /**
     * Id of the module every control edits; the second constructor replaces the default only with
     * the id of a HUD module in Registry.MODULES.
     */
    private String selected = "fps";
    private boolean dragging;
    /**
     * Pointer offset from the module's top-left corner at press time, so a dragged module keeps
     * its grip point instead of jumping its corner under the cursor.
     */
    private double dragX, dragY;

    @Override
    public void method_25420(class_332 g, int mouseX, int mouseY, float partialTick) {
        // With field_22787.field_1687 null the Scene is drawn as backdrop; otherwise a translucent
        // tint is laid over, lighter on light themes.
        if (field_22787.field_1687 == null) Scene.draw(g, field_22789, field_22790, mouseX, mouseY, false);
        else g.method_25294(0, 0, field_22789, field_22790, DalvaVel.theme().light() ? 0x80F3F6FA : 0x60090A0F);
    }

    public HudEditorScreen(class_437 parent) {
        super("HUD editor", parent);
    }

    public HudEditorScreen(class_437 parent, String id) {
        this(parent);
        // Null, unknown or non-HUD ids are ignored, leaving "fps" selected.
        if (id != null && Registry.MODULES.stream().anyMatch(m -> m.hud() && m.id().equals(id)))
            selected = id;
    }

    private int canvasHeight() {
        // Canvas height is field_22790 minus the 80 px top area and 34 px bottom bar, never below
        // 40: 240 gives 126.
        return Math.max(40, field_22790 - 114);
    }

    private ClientConfig.Layout layout() {
        // Returns the config's own Layout, so field writes here change the stored config directly.
        return DalvaVel.config().hud.get(selected);
    }

    private void save() {
        // Every Layout edit path ends here, so validate runs before DalvaVel.changed is signalled.
        layout().validate();
        DalvaVel.changed();
    }

    public String selectedId() {
        return selected;
    }

    private void cycle(int step) {
        List<String> ids = Registry.MODULES.stream().filter(m -> m.hud()).map(m -> m.id()).toList();
        // floorMod wraps both ways: with 5 ids, index 0 and step -1 gives 4; an id missing from
        // the list has indexOf -1, so step 1 lands on the first id.
        selected = ids.get(Math.floorMod(ids.indexOf(selected) + step, ids.size()));
    }

    @Override
    protected void method_25426() {
        int x = 18, y = 54;
        // Six toolbar buttons share the width with 5 px gaps, each kept between 30 and 92: a
        // field_22789 of 480 gives 414 / 6 = 69.
        int w = Math.max(30, Math.min(92, (field_22789 - 66) / 6));
        button(x, y, w, 22, "Visible", () -> {
            ClientConfig c = DalvaVel.config();
            // Visibility is an enabled flag keyed by the module id, not a Layout field, so this
            // skips save.
            c.set(selected, !c.enabled(selected));
            DalvaVel.changed();
        }, false);
        x += w + 5;
        button(x, y, w, 22, "Scale -", () -> {
            // Scale moves by 0.1 per click; any bounds are left to validate inside save.
            layout().scale -= 0.1;
            save();
        }, false);
        x += w + 5;
        button(x, y, w, 22, "Scale +", () -> {
            layout().scale += 0.1;
            save();
        }, false);
        x += w + 5;
        button(x, y, w, 22, "Opacity", () -> {
            // Opacity steps down by 0.15 per click and, once at or below 0.25, jumps back to 1.
            layout().opacity = layout().opacity <= 0.25 ? 1 : layout().opacity - 0.15;
            save();
        }, false);
        x += w + 5;
        button(x, y, w, 22, "Backdrop", () -> {
            layout().background = !layout().background;
            save();
        }, false);
        x += w + 5;
        button(x, y, w, 22, "Done", this::method_25419, true);

        // Four footer buttons split the width after 18 px margins on both sides and three 5 px
        // gaps, which is the 51: a field_22789 of 451 gives 100 each.
        int fw = (field_22789 - 51) / 4;
        button(18, field_22790 - 35, fw, 22, "Reset pos", () -> {
            // Only x and y are copied from a fresh ClientConfig, so scale, opacity and backdrop
            // are kept.
            ClientConfig def = new ClientConfig();
            ClientConfig.Layout l = def.hud.get(selected);
            layout().x = l.x;
            layout().y = l.y;
            save();
        }, false);
        button(23 + fw, field_22790 - 35, fw, 22, "Reset all", () -> field_22787.method_1507(new BloodConfirmScreen(ok -> {
            if (ok) {
                // Replaces the whole hud map with defaults; the callback returns to this screen
                // whether or not the user confirmed.
                DalvaVel.config().hud = new ClientConfig().hud;
                DalvaVel.changed();
            }
            field_22787.method_1507(this);
        }, class_2561.method_43470("Reset all HUD positions?"), class_2561.method_43470("Scale, opacity and backgrounds are also reset."))), false);
        button(28 + fw * 2, field_22790 - 35, fw, 22, "Snap grid", () -> {
            ClientConfig c = DalvaVel.config();
            c.set("snap_grid", !c.enabled("snap_grid"));
            DalvaVel.changed();
        }, false);
        button(33 + fw * 3, field_22790 - 35, fw, 22, "Next HUD", () -> cycle(1), false);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        // Only left-button presses inside the canvas band are hit-tested; anything else goes to
        // super so the toolbar buttons still work.
        if (click.comp_4799() > 76 && click.comp_4799() < field_22790 - 34 && click.method_74245() == 0) {
            HudRenderer hud = DalvaVel.hud();
            // Walks backwards so that where modules overlap, the one later in Registry.MODULES is
            // picked.
            for (int i = Registry.MODULES.size() - 1; i >= 0; i--) {
                var m = Registry.MODULES.get(i);
                // Hidden modules cannot be grabbed unless they are the selected one.
                if (m.hud() && (DalvaVel.config().enabled(m.id()) || m.id().equals(selected))) {
                    ClientConfig.Layout l = DalvaVel.config().hud.get(m.id());
                    int x = hud.x(m.id(), field_22789, canvasHeight(), true);
                    // hud.y is relative to the canvas, so 80 is added to compare with the click
                    // position.
                    int y = 80 + hud.y(m.id(), field_22789, canvasHeight(), true);
                    double w = hud.width(m.id(), true) * hud.scale(m.id(), field_22789, canvasHeight(), true);
                    double h = hud.height(m.id(), true) * hud.scale(m.id(), field_22789, canvasHeight(), true);
                    if (click.comp_4798() >= x && click.comp_4798() <= x + w && click.comp_4799() >= y && click.comp_4799() <= y + h) {
                        selected = m.id();
                        dragging = true;
                        dragX = click.comp_4798() - x;
                        dragY = click.comp_4799() - y;
                        // Passing null to method_25395 leaves method_25399 null, which the
                        // arrow-key nudge in method_25404 requires.
                        method_25395(null);
                        return true;
                    }
                }
            }
        }
        return super.method_25402(click, doubled);
    }

    @Override
    public boolean method_25403(class_11909 click, double offsetX, double offsetY) {
        if (dragging) {
            HudRenderer hud = DalvaVel.hud();
            ClientConfig.Layout l = layout();
            double x = click.comp_4798() - dragX;
            // Subtracting 80 turns the pointer position back into canvas coordinates.
            double y = click.comp_4799() - 80 - dragY;
            if (DalvaVel.config().enabled("snap_grid")) {
                // Snaps to multiples of 8 px: an x of 13 gives round(1.625) = 2, so 16.
                x = Math.round(x / 8) * 8L;
                y = Math.round(y / 8) * 8L;
            }
            // Layout positions are stored as fractions of the free space on the canvas.
            l.x = (x - 2) / Math.max(1, field_22789 - 4 - hud.width(selected, true) * hud.scale(selected, field_22789, canvasHeight(), true));
            l.y = (y - 2) / Math.max(1, canvasHeight() - 4 - hud.height(selected, true) * hud.scale(selected, field_22789, canvasHeight(), true));
            // The layout is validated on every move, but DalvaVel.changed is only signalled on
            // release.
            l.validate();
            return true;
        }
        return super.method_25403(click, offsetX, offsetY);
    }

    @Override
    public boolean method_25406(class_11909 click) {
        if (dragging) {
            // Releasing ends the drag and saves the final position once.
            dragging = false;
            save();
            return true;
        }
        return super.method_25406(click);
    }

    @Override
    public boolean method_25404(class_11908 input) {
        // The key bound to DalvaVel.input().hud closes the editor.
        if (DalvaVel.input().hud.method_1417(input)) {
            method_25419();
            return true;
        }
        if (input.comp_4795() == GLFW.GLFW_KEY_LEFT_BRACKET || input.comp_4795() == GLFW.GLFW_KEY_RIGHT_BRACKET) {
            // ] moves to the next HUD module and [ to the previous one.
            cycle(input.comp_4795() == GLFW.GLFW_KEY_RIGHT_BRACKET ? 1 : -1);
            return true;
        }
        // Nudging only happens when method_25399 is null; each press moves 0.005 of the free
        // space, about 1.5 px with 296 px free.
        if (method_25399() == null && (input.comp_4795() == GLFW.GLFW_KEY_RIGHT || input.comp_4795() == GLFW.GLFW_KEY_LEFT || input.comp_4795() == GLFW.GLFW_KEY_DOWN || input.comp_4795() == GLFW.GLFW_KEY_UP)) {
            ClientConfig.Layout l = layout();
            if (input.comp_4795() == GLFW.GLFW_KEY_RIGHT) l.x += .005;
            if (input.comp_4795() == GLFW.GLFW_KEY_LEFT) l.x -= .005;
            if (input.comp_4795() == GLFW.GLFW_KEY_DOWN) l.y += .005;
            if (input.comp_4795() == GLFW.GLFW_KEY_UP) l.y -= .005;
            save();
            return true;
        }
        return super.method_25404(input);
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        method_25420(g, mouseX, mouseY, partialTick);
        Theme t = DalvaVel.theme();
        // Grid dots every 16 px, limited to the canvas band.
        if (DalvaVel.config().enabled("snap_grid"))
            for (int x = 0; x < field_22789; x += 16)
                for (int y = 80; y < field_22790 - 34; y += 16)
                    g.method_25294(x, y, x + 1, y + 1, 0x383A3B48);
        // The HUD is drawn between method_44379 and method_44380 with the matrix shifted down by
        // 80, so HudRenderer works in canvas coordinates starting at 0.
        g.method_44379(0, 80, field_22789, field_22790 - 34);
        g.method_51448().pushMatrix();
        g.method_51448().translate(0, 80);
        DalvaVel.hud().render(g, true, field_22789, canvasHeight());
        g.method_51448().popMatrix();
        g.method_44380();
        HudRenderer hud = DalvaVel.hud();
        int x = hud.x(selected, field_22789, canvasHeight(), true);
        int y = 80 + hud.y(selected, field_22789, canvasHeight(), true);
        // The selection outline sits 1 px outside the module's scaled bounds on every side.
        g.method_73198(x - 1, y - 1, (int) (hud.width(selected, true) * hud.scale(selected, field_22789, canvasHeight(), true)) + 2, (int) (hud.height(selected, true) * hud.scale(selected, field_22789, canvasHeight(), true)) + 2, t.accent());
        if (dragging) {
            // While dragging, centre guide lines cross the screen to help line modules up.
            g.method_25294(field_22789 / 2, 76, field_22789 / 2 + 1, field_22790 - 34, 0x70CE3C57);
            g.method_25294(0, field_22790 / 2, field_22789, field_22790 / 2 + 1, 0x70CE3C57);
        }
        // The panels are painted after the HUD so the header and buttons stay readable over
        // modules placed beneath them.
        UiPaint.round(g, 8, 8, field_22789 - 16, 70, t.panel());
        UiPaint.round(g, 8, field_22790 - 40, field_22789 - 16, 32, t.panel());
        header(g, selected + " · " + (DalvaVel.config().enabled(selected) ? "visible" : "hidden") + " · drag to place, arrows to nudge · demo values");
        // Widgets are drawn last, on top of the panels.
        super.method_25394(g, mouseX, mouseY, partialTick);
    }
}
