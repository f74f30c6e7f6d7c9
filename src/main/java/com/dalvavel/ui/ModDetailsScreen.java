/*
 * Shows one mod's name, id and version, plus its description word-wrapped into lines and split
 * into pages. method_25426 rebuilds the wrapped lines and the buttons, and the paging buttons
 * change page and then call method_41843. method_25394 draws the current page from the same lines
 * list. Both methods compute lines per page with the same formula, so they must stay in step.
 */
package com.dalvavel.ui;

import com.dalvavel.DalvaVel;
import com.dalvavel.theme.Theme;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.metadata.ModMetadata;
import net.minecraft.class_332;
import net.minecraft.class_437;

public final class ModDetailsScreen extends BloodScreen {
    private final ModMetadata meta;
    private final List<String> lines = new ArrayList<>();
    /**
     * Zero-based page index; it is kept across rebuilds and clamped to the page count in
     * method_25426.
     */
    private int page;

    public ModDetailsScreen(class_437 parent, ModMetadata meta) { super("Mod information", parent); this.meta = meta; }

    @Override protected void method_25426() {
        lines.clear(); String d = meta.getDescription(); if (d.length() > 8000) d = d.substring(0, 8000);
        // The -1 limit keeps trailing empty strings, so blank lines in the description survive as
        // empty lines.
        for (String p : d.split("\n", -1)) {
            if (p.isEmpty()) lines.add("");
            while (!p.isEmpty()) {
                // Takes the prefix that fits the width minus 40 (at least 30). If the text was
                // cut, it backs up to the last space so words stay whole, then strips leading
                // spaces from the rest.
                String part = field_22793.method_27523(p, Math.max(30, field_22789 - 40));
                // An empty prefix would never shorten p, so the rest of the paragraph is dropped.
                if (part.isEmpty()) break;
                if (part.length() < p.length() && part.lastIndexOf(' ') > 0) part = part.substring(0, part.lastIndexOf(' '));
                lines.add(part); p = p.substring(part.length()).stripLeading();
            }
        }
        // Uses 13 px per line with 160 px reserved; for example, a height of 300 gives 10 lines,
        // and 25 lines make 3 pages.
        int visible = Math.max(1, (field_22790 - 160) / 13), pages = Math.max(1, (lines.size() + visible - 1) / visible); page = Math.clamp(page, 0, pages - 1);
        button(14, field_22790 - 34, 40, 23, "<", () -> { page = Math.max(0, page - 1); method_41843(); }, false).field_22763 = page > 0;
        button(60, field_22790 - 34, 40, 23, ">", () -> { page = Math.min(pages - 1, page + 1); method_41843(); }, false).field_22763 = page + 1 < pages;
        button(field_22789 - 108, field_22790 - 34, 94, 23, "Back", this::method_25419, false);
    }

    @Override public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta); header(context, meta.getName());
        Theme t = DalvaVel.theme(); UiTypeface.label(context, field_22793, field_22793.method_27523("ID: " + meta.getId(), field_22789 - 36), 24, 61, t.text());
        UiTypeface.label(context, field_22793, field_22793.method_27523("Version: " + meta.getVersion().getFriendlyString(), field_22789 - 36), 24, 77, t.muted());
        UiTypeface.label(context, field_22793, "Read-only metadata / Mod Menu adds config screens", 24, 94, t.muted());
        int visible = Math.max(1, (field_22790 - 160) / 13), y = 116;
        for (int i = page * visible; i < Math.min(lines.size(), (page + 1) * visible); i++) { UiTypeface.label(context, field_22793, lines.get(i), 24, y, t.text()); y += 13; }
        super.method_25394(context, mouseX, mouseY, delta);
    }
}
