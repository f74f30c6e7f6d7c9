/*
 * Asks for the password of a design's exclusive tier, checks it with ExclusiveAccess.verify on a
 * background task, and on success grants the tier, saves the design as its slot's choice, turns
 * cosmetics on and returns to the parent screen. While a check runs, busy blocks further submits
 * and the widget rebuild relabels and disables the submit button. The result is applied back on
 * the client thread through its execute queue. status holds the message drawn under the field and
 * is read on each frame.
 */
package com.dalvavel.ui.cosmetics;

import com.dalvavel.DalvaVel;
import com.dalvavel.config.ClientConfig;
import com.dalvavel.cosmetics.CosmeticCatalog;
import com.dalvavel.cosmetics.ExclusiveAccess;
import com.dalvavel.theme.Theme;
import com.dalvavel.ui.BloodButton;
import com.dalvavel.ui.BloodEditBox;
import com.dalvavel.ui.BloodScreen;
import com.dalvavel.ui.UiPaint;
import com.dalvavel.ui.UiTypeface;

import java.util.Arrays;
import java.util.concurrent.CompletableFuture;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;

public final class ExclusivePasswordScreen extends BloodScreen {
    private final CosmeticCatalog.Design design;
    private final ExclusiveAccess.Tier tier;
    private class_342 code;
    private String status = "";
    /**
     * True from the moment a non-empty submit starts until its result is handled; submit() returns
     * early while it is set.
     */
    private boolean busy;

    public ExclusivePasswordScreen(class_437 parent, CosmeticCatalog.Design design) {
        super("Exclusive password", parent);
        this.design = design;
        this.tier = CosmeticCatalog.tier(design);
    }

    @Override
    protected void method_25426() {
        button(field_22789 - 43, 16, 26, 26, "Back", this::method_25419, false).kind(BloodButton.Kind.ICON).icon("back");
        int w = Math.min(420, field_22789 - 40);
        int x = (field_22789 - w) / 2, y = Math.max(96, field_22790 / 2 - 34);
        code = (class_342) method_37063(new BloodEditBox(field_22793, x, y, w, 26, class_2561.method_43470(ExclusiveAccess.label(tier) + " password")));
        // Input is limited to 128 characters.
        code.method_1880(128);
        code.method_47404(class_2561.method_43470("Enter the " + ExclusiveAccess.label(tier) + " password"));
        // Only the display is masked with one bullet per character; the field's text itself is
        // left as typed.
        code.method_73210((text, first) -> class_2561.method_43470("•".repeat(text.length())).method_30937());
        method_48265(code);
        button(x, y + 38, w / 2 - 4, 24, "Cancel", this::method_25419, false);
        button(x + w / 2 + 4, y + 38, w / 2 - 4, 24, busy ? "Checking…" : "Unlock & Equip", this::submit, true).field_22763 = !busy;
    }

    private void submit() {
        if (busy || code == null) return;
        // The trimmed text is copied into a char array; an empty entry only sets status, which
        // shows on the next frame without any rebuild.
        char[] entered = code.method_1882().trim().toCharArray();
        if (entered.length == 0) {
            status = "Enter the password first.";
            return;
        }
        busy = true;
        status = "Checking…";
        // The rebuild happens before the check starts, so the disabled "Checking…" button is
        // already in place while it runs.
        method_41843();
        // whenComplete fires on both a result and an exception, and everything inside is sent to
        // the client thread before it touches fields or widgets.
        CompletableFuture.supplyAsync(() -> ExclusiveAccess.verify(tier, entered)).whenComplete((ok, error) -> class_310.method_1551().execute(() -> {
            // The copied characters are overwritten with zeros once the check ends, whatever its
            // outcome.
            Arrays.fill(entered, '\0');
            busy = false;
            // Only a normal completion with Boolean.TRUE counts as correct; an exception, false or
            // null all take the error branch.
            if (error == null && Boolean.TRUE.equals(ok)) {
                ExclusiveAccess.grantOnce(tier);
                ClientConfig config = DalvaVel.config();
                config.set(CosmeticCatalog.option(design.slot()), design.name());
                config.set("cosmetics_enabled", true);
                DalvaVel.changed();
                // Going back to the parent runs its widget build again, so a CosmeticDetailScreen
                // parent then shows Unequip.
                field_22787.method_1507(this.parent);
            } else {
                status = "That password is not correct.";
                // A wrong entry empties the field, and the rebuild re-enables the submit button
                // now that busy is false.
                if (code != null) code.method_1852("");
                method_41843();
            }
        }));
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        method_25420(context, mouseX, mouseY, deltaTicks);
        header(context, ExclusiveAccess.label(tier) + " exclusive · the password is checked on this client only");
        Theme t = DalvaVel.theme();
        int w = Math.min(460, field_22789 - 32), x = (field_22789 - w) / 2, y = Math.max(74, field_22790 / 2 - 92);
        UiPaint.card(context, x, y, w, 150, t.raised(), t.border());
        UiTypeface.centered(context, field_22793, design.name(), field_22789 / 2, y + 14, t.text());
        UiTypeface.centered(context, field_22793, "Enter the " + ExclusiveAccess.label(tier) + " password to equip this cosmetic.", field_22789 / 2, y + 30, t.muted());
        // Messages starting with "That" or "Enter" are drawn in a fixed colour; other status text,
        // such as the checking message, uses the muted colour.
        if (!status.isEmpty()) UiTypeface.centered(context, field_22793, status, field_22789 / 2, y + 128, status.startsWith("That") || status.startsWith("Enter") ? 0xFFEF7D8F : t.muted());
        super.method_25394(context, mouseX, mouseY, deltaTicks);
    }
}
