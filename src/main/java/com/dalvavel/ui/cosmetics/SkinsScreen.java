/*
 * Lists the skins held by LocalSkins' SkinLibrary as a paged column of buttons beside a large
 * preview of the selected skin, with controls to import, equip, change model and remove. The
 * chosen entry id is kept in selected; choose stores it and calls method_41843 so the list
 * highlight and the selection-dependent buttons are built again. method_25426 records the library
 * revision and method_25393 compares it every tick, so the widgets are rebuilt whenever the
 * library changes. The file picker, the path box and dropped files all hand choose to LocalSkins
 * as the callback.
 */
package com.dalvavel.ui.cosmetics;

import com.dalvavel.DalvaVel;
import com.dalvavel.skins.LocalSkins;
import com.dalvavel.skins.SkinLibrary;
import com.dalvavel.theme.Theme;
import com.dalvavel.ui.BloodButton;
import com.dalvavel.ui.BloodConfirmScreen;
import com.dalvavel.ui.BloodEditBox;
import com.dalvavel.ui.BloodScreen;
import com.dalvavel.ui.UiHints;
import com.dalvavel.ui.UiPaint;
import com.dalvavel.ui.UiTypeface;

import java.nio.file.Path;
import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;

public final class SkinsScreen extends BloodScreen {
    /**
     * Empty means nothing is chosen; method_25426 then falls back to the equipped id.
     */
    private String selected = "";
    private int page;
    private int capacity;
    private int left;
    /**
     * Library revision the current widgets were built from; method_25393 rebuilds when the library
     * reports a different one.
     */
    private long revision = -1;
    /**
     * Front/back toggle that method_25394 reads each frame and hands to MenuAvatar.
     */
    private boolean back;
    private class_342 path;

    public SkinsScreen(class_437 parent) { super("Skins", parent); }

    private SkinLibrary lib() { return LocalSkins.library(); }

    private void choose(String id) {
        selected = id;
        method_41843();
    }

    @Override
    protected void method_25426() {
        if (selected.isEmpty()) selected = lib().snapshot().equipped();
        // Width of the list column: half of what remains after 60 px of margins, capped at 180, so
        // a field_22789 of 300 gives 120.
        left = Math.min(180, (field_22789 - 60) / 2);
        // Rows per page, 26 px each, kept between 1 and 6: a field_22790 of 300 gives 104 / 26 =
        // 4, while 200 gives 0, which is raised to 1.
        capacity = Math.max(1, Math.min(6, (field_22790 - 196) / 26));
        revision = lib().snapshot().revision();
        List<SkinLibrary.Entry> entries = lib().snapshot().entries();
        // Keeps page valid after removals or a resize: 9 entries at capacity 4 allow pages 0 to 2,
        // and an empty list gives (-1) / 4 = 0 in Java, so page 0.
        page = Math.clamp(page, 0, Math.max(0, (entries.size() - 1) / capacity));

        button(field_22789 - 43, 16, 26, 26, "Back", this::method_25419, false)
                .kind(BloodButton.Kind.ICON).icon("back");

        button(20, 60, Math.min(136, left), 24, "Import PNG…", () -> LocalSkins.pick(this::choose), true);
        button(field_22789 - 154, 60, 134, 24, "Use account skin", () -> lib().equip(""), false);

        // Builds only the rows of the current page; the row offset i - page * capacity restarts at
        // 0 on every page.
        for (int i = page * capacity; i < Math.min(entries.size(), (page + 1) * capacity); i++) {
            SkinLibrary.Entry e = entries.get(i);
            // The equipped entry gets a check mark, and the label is then cut to fit left - 14.
            String label = (e.id().equals(lib().snapshot().equipped()) ? "✓ " : "") + e.name();
            button(20, 94 + (i - page * capacity) * 26, left, 23, UiTypeface.cut(field_22793, label, left - 14),
                            () -> choose(e.id()), e.id().equals(selected))
                    .method_47400(UiHints.tip(class_2561.method_43470(e.name() + " · "
                            + (e.slim() ? "Slim" : "Classic") + " · " + e.model() + " · preview before equipping")));
        }
        button(20, field_22790 - 94, 25, 23, "Previous", () -> {
            page--;
            method_41843();
        }, false).kind(BloodButton.Kind.ICON).icon("back").field_22763 = page > 0;
        button(49, field_22790 - 94, 25, 23, "Next", () -> {
            page++;
            method_41843();
        }, false).kind(BloodButton.Kind.ICON).icon("next").field_22763 = (page + 1) * capacity < entries.size();

        // Looked up once per build; Model, Equip and Remove take their enabled state from it and
        // Remove captures it, which is why choose rebuilds after every selection change.
        SkinLibrary.Entry e = lib().find(selected);
        int px = left + 35;
        int pw = field_22789 - px - 20;
        button(px, field_22790 - 94, pw - 29, 23, e == null ? "Model: Auto" : "Model: " + e.model(),
                        () -> lib().model(selected), false)
                .field_22763 = e != null;
        button(field_22789 - 46, field_22790 - 94, 26, 23, "Front/back view", () -> back = !back, back)
                .kind(BloodButton.Kind.ICON).icon("people");
        button(20, field_22790 - 65, Math.min(78, left / 2), 23, "Equip", () -> lib().equip(selected), true)
                .field_22763 = e != null;
        button(25 + Math.min(78, left / 2), field_22790 - 65, Math.min(78, left / 2), 23, "Remove", () -> {
            // The confirm callback reopens this screen whether or not the user agreed; a confirmed
            // removal also clears selected.
            if (e != null) field_22787.method_1507(new BloodConfirmScreen(ok -> {
                if (ok) {
                    lib().remove(selected);
                    selected = "";
                }
                field_22787.method_1507(this);
            },
                    class_2561.method_43470("Remove local skin?"),
                    class_2561.method_43470("Only the imported copy is removed. Your original PNG and account skin are unchanged.")));
        }, false).field_22763 = e != null;

        path = method_37063(new BloodEditBox(field_22793, 20, field_22790 - 34, field_22789 - 115, 22, class_2561.method_43470("PNG file path")));
        path.method_1880(2048);
        path.method_47404(class_2561.method_43470("Paste a PNG path, or drop the file here"));
        button(field_22789 - 90, field_22790 - 34, 70, 22, "Import path", () -> {
            String typed = path.method_1882().strip();
            // A path wrapped in double quotes is unwrapped before it is parsed.
            if (typed.startsWith("\"") && typed.endsWith("\"")) typed = typed.substring(1, typed.length() - 1);
            try {
                LocalSkins.importFile(Path.of(typed), this::choose);
            } catch (Exception ex) {
                lib().status("Choose a valid PNG file path");
            }
        }, false);
    }

    @Override
    public void method_25393() {
        super.method_25393();
        // Rebuilds when the library changed outside this screen, for example after an import or
        // equip.
        if (revision != lib().snapshot().revision()) method_41843();
    }

    @Override
    public void method_29638(List<Path> files) {
        // An empty drop does nothing, and a drop of several files is refused with a status
        // message.
        if (files.isEmpty()) return;
        if (files.size() != 1) {
            lib().status("Import one PNG at a time");
            return;
        }
        LocalSkins.importFile(files.getFirst(), this::choose);
    }

    @Override
    public void method_25394(class_332 g, int mouseX, int mouseY, float partialTick) {
        method_25420(g, mouseX, mouseY, partialTick);
        header(g, lib().status());
        Theme t = DalvaVel.theme();
        int px = left + 35;
        int pw = field_22789 - px - 20;
        // The preview card height follows field_22790 but never drops below 14.
        UiPaint.card(g, px, 90, pw, Math.max(14, field_22790 - 190), t.raised(), t.border());
        MenuAvatar.drawAttackSkin(g, px + 2, 88, field_22789 - 22, field_22790 - 101, mouseX, mouseY, back, selected);
        // Page count rounds up: 9 entries at capacity 4 give (9 + 3) / 4 = 3, and an empty library
        // still shows 1.
        UiTypeface.label(g, field_22793, (page + 1) + " / " + Math.max(1, (lib().snapshot().entries().size() + capacity - 1) / capacity), 83, field_22790 - 86, t.muted());
        SkinLibrary.Entry e = lib().find(selected);
        if (e != null)
            UiTypeface.label(g, field_22793, UiTypeface.cut(field_22793, (e.id().equals(lib().snapshot().equipped()) ? "Equipped · " : "Preview · ")
                    + (e.slim() ? "Slim (3 px arms)" : "Classic (4 px arms)"), pw), px, field_22790 - 57, t.muted());
        if (lib().snapshot().entries().isEmpty())
            UiTypeface.label(g, field_22793, UiTypeface.cut(field_22793, "No local skins yet", left), 20, 98, t.muted());
        // Widgets are drawn last, over the preview card and labels.
        super.method_25394(g, mouseX, mouseY, partialTick);
    }
}
