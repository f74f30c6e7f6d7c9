/*
 * A two-pane preferences screen. The left column holds paged category buttons and navigation. The
 * right pane holds a search field and a page of option rows from Registry.OPTIONS. buildRows
 * recomputes matches from group, scope and query, clamps offset, and swaps the row widgets;
 * paging, scrolling, keys and edits all funnel into it. Number options get an OptionSlider plus an
 * exact-edit button, and other options get a SettingRow. Every row has a reset button. Edits go
 * through DalvaVel.editOption and DalvaVel.changed. interface_style is the exception and is handed
 * to UiMode.apply instead of rebuilding rows.
 */
package com.dalvavel.ui.settings;

import com.dalvavel.DalvaVel;
import com.dalvavel.config.Option;
import com.dalvavel.modules.Registry;
import com.dalvavel.theme.Theme;
import com.dalvavel.ui.BloodButton;
import com.dalvavel.ui.BloodEditBox;
import com.dalvavel.ui.BloodScreen;
import com.dalvavel.ui.UiHints;
import com.dalvavel.ui.UiMode;
import com.dalvavel.ui.UiTypeface;
import com.dalvavel.ui.hudeditor.HudEditorScreen;
import com.dalvavel.ui.model.ModuleCatalog;
import com.dalvavel.ui.utilities.UtilitiesScreen;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.class_11908;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

/** Paged preference list filtered by search, group or module scope. */
public final class SettingsListScreen extends BloodScreen {
    /**
     * groupPage starts at -1 so the first layout can pick the category page that contains the
     * initial group.
     */
    private String group = "Appearance", query = "", scope; private int offset, groupPage = -1, groupPages = 1; private class_342 search;
    private final List<class_339> rows = new ArrayList<>(); private List<Option> matches = List.of();
    private int left, contentX, contentW, capacity; private BloodButton prev, next;
    public SettingsListScreen(class_437 parent) { super("Client preferences", parent); }
    public SettingsListScreen(class_437 parent, String initialGroup) { this(parent); if (initialGroup != null) group = initialGroup; }
    public SettingsListScreen(class_437 parent, String category, String scoped) { this(parent, category); scope = scoped; }
    @Override protected void method_25426() {
        // Each option row takes 42 px, so capacity is how many fit below the header, and is at
        // least one. For example, height 480 gives 348 / 42 = 8 rows. The left column narrows to
        // 92 px below 440 px width.
        left = field_22789 < 440 ? 92 : 120; contentX = left + 16; contentW = field_22789 - contentX - 20; capacity = Math.max(1, (field_22790 - 132) / 42);
        rows.clear(); search = method_37063(new BloodEditBox(field_22793, contentX, 60, contentW, 26, class_2561.method_43470("Search settings")));
        // Typing resets to the first page and rebuilds the rows immediately.
        search.method_1880(96); search.method_47404(class_2561.method_43470("Search preferences…")); search.method_1852(query); search.method_1863(s -> { query = s; offset = 0; buildRows(); });
        // Groups are listed in the order they first appear among the options. cap buttons fit per
        // page, and the page count rounds up, e.g. 10 groups with cap 4 give 3 pages.
        var groups = Registry.OPTIONS.values().stream().map(Option::group).distinct().toList(); int cap = Math.max(1, (field_22790 - 146) / 25); groupPages = Math.max(1, (groups.size() + cap - 1) / cap);
        // An unknown group has index -1, which max turns into page 0. The clamp keeps the page
        // valid when a resize lowers cap.
        if (groupPage < 0) groupPage = Math.max(0, groups.indexOf(group)) / cap; groupPage = Math.clamp(groupPage, 0, groupPages - 1); int y = 60;
        // Choosing a category drops any module scope and returns to the first row.
        for (String entry : groups.subList(groupPage * cap, Math.min(groups.size(), (groupPage + 1) * cap))) { button(17, y, left - 14, 23, entry, () -> { group = entry; scope = null; offset = 0; method_41843(); }, entry.equals(group)).kind(BloodButton.Kind.NAV); y += 25; }
        // The page button wraps from the last category page back to the first.
        if (groupPages > 1) button(17, field_22790 - 81, left - 14, 21, (groupPage + 1) + " / " + groupPages + " categories", () -> { groupPage = (groupPage + 1) % groupPages; method_41843(); }, false).kind(BloodButton.Kind.TAB);
        button(17, field_22790 - 55, left - 14, 21, "Tools", () -> field_22787.method_1507(new UtilitiesScreen(this)), false).kind(BloodButton.Kind.NAV);
        button(17, field_22790 - 31, left - 14, 21, "Back", this::method_25419, false).kind(BloodButton.Kind.NAV).icon("back");
        prev = button(contentX, field_22790 - 34, 27, 23, "Previous", () -> page(-1), false).kind(BloodButton.Kind.ICON).icon("back");
        next = button(contentX + 32, field_22790 - 34, 27, 23, "Next", () -> page(1), false).kind(BloodButton.Kind.ICON).icon("next");
        button(field_22789 - 110, field_22790 - 34, 90, 23, "HUD editor", () -> field_22787.method_1507(new HudEditorScreen(this, scope)), false);
        buildRows();
    }
    /**
     * Moves by a full page but never past the point where the last page is full. With 20 matches
     * and capacity 8, the offset goes 0, 8, 12.
     */
    private void page(int delta) { offset = Math.clamp(offset + delta * capacity, 0, Math.max(0, matches.size() - capacity)); buildRows(); }
    private void buildRows() {
        // The focused row's index is remembered before the old widgets are removed, so focus can
        // move to the same slot afterwards.
        int focusedRow = rows.indexOf(method_25399()); rows.forEach(this::method_37066); rows.clear(); String q = query.toLowerCase(Locale.ROOT).strip();
        // A scope keeps only options the module owns. With an empty query, a scoped list shows all
        // its options and an unscoped list shows only the current group. A query instead searches
        // name, group, description and id across every group.
        matches = Registry.OPTIONS.values().stream().filter(setting -> scope == null || ModuleCatalog.owns(scope, setting.id())).filter(setting -> q.isEmpty() ? scope != null || setting.group().equals(group)
                : (setting.name() + " " + setting.group() + " " + setting.description() + " " + setting.id()).toLowerCase(Locale.ROOT).contains(q)).toList();
        // The offset is clamped again because the new match list may be shorter than before.
        offset = Math.clamp(offset, 0, Math.max(0, matches.size() - capacity)); int y = 94;
        // Number rows lose 50 px for the edit and reset buttons, and other rows lose 25 px for
        // reset alone.
        for (int i = offset; i < Math.min(offset + capacity, matches.size()); i++) { Option setting = matches.get(i); boolean number = setting.defaultValue() instanceof Number; int w = contentW - (number ? 50 : 25) - 5; class_339 row = number ? new OptionSlider(contentX, y, w, setting) : new SettingRow(contentX, y, w, setting, () -> {
            // Colour options open ColorScreen. Booleans flip. Other options step to the next
            // choice, wrapping, so [A, B, C] goes from C to A, and an unknown value (-1) goes to
            // A.
            if (setting.isColor()) field_22787.method_1507(new ColorScreen(this, setting));
            else { if (setting.defaultValue() instanceof Boolean) DalvaVel.editOption(setting.id(), !DalvaVel.config().enabled(setting.id())); else { int n = setting.choices().indexOf(DalvaVel.config().text(setting.id())); DalvaVel.editOption(setting.id(), setting.choices().get((n + 1) % setting.choices().size())); } DalvaVel.changed(); if (setting.id().equals("interface_style")) UiMode.apply(this); else buildRows(); } }); rows.add(method_37063(row));
            // Opens NumberScreen for typing an exact value.
            if (number) rows.add(button(contentX + w + 4, y, 22, 36, "Edit value", () -> field_22787.method_1507(new NumberScreen(this, setting)), false).kind(BloodButton.Kind.ICON).icon("sliders"));
            // Writes the option's default value back, with the same interface_style handling as a
            // normal edit.
            BloodButton reset = button(contentX + contentW - 22, y, 22, 36, "Reset " + setting.name(), () -> { DalvaVel.editOption(setting.id(), setting.defaultValue()); DalvaVel.changed(); if (setting.id().equals("interface_style")) UiMode.apply(this); else buildRows(); }, false).kind(BloodButton.Kind.ICON).icon("back");
            reset.method_47400(UiHints.tip(class_2561.method_43470("Reset " + setting.name() + " to default"))); rows.add(reset); y += 42; }
        // Previous is enabled only when earlier rows exist. Next is enabled only when matches
        // continue past this page.
        prev.field_22763 = offset > 0; next.field_22763 = offset + capacity < matches.size();
        // When there are fewer rows now, focus falls back to the last row.
        if (focusedRow >= 0 && !rows.isEmpty()) method_25395(rows.get(Math.min(focusedRow, rows.size() - 1)));
    }
    @Override public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        if (verticalAmount == 0) return false;
        // Over the content pane, scrolling up (positive amount) pages back and scrolling down
        // pages forward.
        if (mouseX >= contentX) { page(verticalAmount > 0 ? -1 : 1); return true; }
        // Over the left column, scrolling moves between category pages without wrapping, and only
        // when there is more than one page.
        if (mouseX <= left + 8 && groupPages > 1) { groupPage = Math.clamp(groupPage + (verticalAmount > 0 ? -1 : 1), 0, groupPages - 1); method_41843(); return true; }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }
    /**
     * The mod's GUI key closes the screen. Page Down and Page Up step through the rows a page at a
     * time.
     */
    @Override public boolean method_25404(class_11908 input) { if (DalvaVel.input().gui.method_1417(input)) { method_25419(); return true; } if (input.comp_4795() == GLFW.GLFW_KEY_PAGE_DOWN) { page(1); return true; } if (input.comp_4795() == GLFW.GLFW_KEY_PAGE_UP) { page(-1); return true; } return super.method_25404(input); }
    /**
     * The header shows the scope or group, the match count and the config's profile name. A 1 px
     * divider separates the two panes.
     */
    @Override public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) { method_25420(context, mouseX, mouseY, deltaTicks); Theme t = DalvaVel.theme(); header(context, (scope == null ? group : scope) + " · " + matches.size() + " preferences · " + DalvaVel.config().profile); context.method_25294(left + 7, 60, left + 8, field_22790 - 18, t.border()); if (matches.isEmpty()) UiTypeface.label(context, field_22793, "No matching preferences", contentX, 104, t.muted()); super.method_25394(context, mouseX, mouseY, deltaTicks); }
}
