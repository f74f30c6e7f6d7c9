/*
 * Shows a module browser: header icon buttons, a search field, All/Enabled/HUD mode filters, a
 * category chooser and a paged grid of module tiles. The category chooser is a paged side rail
 * when grid.rail() is true, and a single cycling button otherwise. Filter state lives in fields
 * (group, query, mode, page, groupPage), so method_41843 can rerun method_25426 to rebuild every
 * widget while keeping the selections. Typing and toggling call only buildCards, which swaps the
 * tile widgets. matches holds the current filter result; paging, scrolling and render all read it.
 */
package com.dalvavel.ui.clickgui;

import com.dalvavel.DalvaVel;
import com.dalvavel.modules.Module;
import com.dalvavel.theme.Theme;
import com.dalvavel.ui.BloodButton;
import com.dalvavel.ui.BloodScreen;
import com.dalvavel.ui.ModsAccess;
import com.dalvavel.ui.UiPaint;
import com.dalvavel.ui.UiTypeface;
import com.dalvavel.ui.cosmetics.CosmeticsScreen;
import com.dalvavel.ui.hudeditor.HudEditorScreen;
import com.dalvavel.ui.model.GridLayout;
import com.dalvavel.ui.model.ModuleCatalog;
import com.dalvavel.ui.settings.CrosshairScreen;
import com.dalvavel.ui.settings.ModuleCustomizationScreen;
import com.dalvavel.ui.settings.SettingsListScreen;
import com.dalvavel.ui.utilities.UtilitiesScreen;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_11908;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

public final class ClickGuiScreen extends BloodScreen {
    /**
     * "All" is placed ahead of the catalog groups in both the rail list and the cycle order.
     */
    private String group = "All";
    private String query = "";
    private String mode = "All";
    private int page;
    /**
     * Page of the rail's category list; scrolling may push it past the end, and method_25426
     * clamps it back.
     */
    private int groupPage;
    private GridLayout grid;
    private class_342 search;
    /**
     * Holds two widgets per module, card then toggle, so it can be removed in bulk and focus
     * restored by index.
     */
    private final List<class_339> cards = new ArrayList<>();
    /**
     * Empty until the first buildCards, which the end of method_25426 always runs.
     */
    private List<Module> matches = List.of();
    private BloodButton previous;
    private BloodButton next;

    public ClickGuiScreen(class_437 parent) {
        super("Modules", parent);
    }

    /**
     * initialGroup is not checked against the catalog; an unknown name makes cycleCategory's
     * indexOf return -1, so the next cycle lands on index 0, "All".
     */
    public ClickGuiScreen(class_437 parent, String initialGroup) {
        this(parent);
        this.group = initialGroup;
    }

    @Override
    protected void method_25426() {
        // Each rebuild starts with an empty list, so no widget from the previous layout is kept
        // and the focus index in buildCards comes out as -1.
        cards.clear();
        grid = GridLayout.fit(field_22789, field_22790);
        int x = grid.x();
        // The header icons are spaced 32 px apart, leftward from 43 px inside the right edge.
        button(field_22789 - 43, 16, 26, 26, "Close", this::method_25419, false).kind(BloodButton.Kind.ICON).icon("close");
        button(field_22789 - 75, 16, 26, 26, "Settings", () -> field_22787.method_1507(new SettingsListScreen(this, null)), false).kind(BloodButton.Kind.ICON).icon("sliders");
        button(field_22789 - 107, 16, 26, 26, "Installed mods", () -> ModsAccess.open(this), false).kind(BloodButton.Kind.ICON).icon("box");
        button(field_22789 - 139, 16, 26, 26, "Cosmetics", () -> field_22787.method_1507(new CosmeticsScreen(this)), false).kind(BloodButton.Kind.ICON).icon("cosmetics");

        int sx = x + 18;
        search = method_37063(new class_342(field_22793, sx, 61, field_22789 - sx - 26, 20, class_2561.method_43470("Search modules")));
        search.method_1858(false);
        search.method_1880(96);
        search.method_47404(class_2561.method_43470("Search modules…"));
        search.method_1852(query);
        // Typing resets to the first page and rebuilds only the tiles, so the search field itself
        // is not recreated.
        search.method_1863(q -> { query = q; page = 0; buildCards(); });

        // The rail layout puts small icon filters at the top left; the wide layout puts text tabs
        // under the search bar, with "Enabled" wider (56 px) than the others (40 px).
        int fy = grid.rail() ? 61 : 87;
        int fx = grid.rail() ? 20 : x;
        for (String value : List.of("All", "Enabled", "HUD")) {
            int width = grid.rail() ? 31 : value.equals("Enabled") ? 56 : 40;
            // A mode change runs the full rebuild so the highlighted tab, given by the last
            // argument, is recomputed.
            button(fx, fy, width, 20, value, () -> { mode = value; page = 0; method_41843(); }, mode.equals(value))
                    .kind(grid.rail() ? BloodButton.Kind.ICON : BloodButton.Kind.TAB)
                    .icon(grid.rail() ? (value.equals("All") ? "grid" : value.equals("Enabled") ? "power" : "layout") : "");
            fx += width + 2;
        }

        if (grid.rail()) {
            List<String> groups = new ArrayList<>();
            groups.add("All");
            groups.addAll(ModuleCatalog.groups());
            // cap is how many 25 px category rows fit between the list top and the bottom buttons;
            // a height of 480 gives (480 - 201) / 25 = 11. It is at least 1.
            int cap = Math.max(1, (field_22790 - 201) / 25);
            int pages = GridLayout.pages(groups.size(), cap);
            // Clamping absorbs an out-of-range groupPage left by scrolling or by a resize that
            // leaves fewer pages.
            groupPage = Math.clamp(groupPage, 0, pages - 1);
            int y = 92;
            // The sublist end is bounded by the list size; with 14 groups, cap 11 and groupPage 1,
            // rows 11 to 13 are shown.
            for (String g : groups.subList(groupPage * cap, Math.min(groups.size(), (groupPage + 1) * cap))) {
                button(17, y, 102, 23, g, () -> { group = g; page = 0; method_41843(); }, g.equals(group)).kind(BloodButton.Kind.NAV);
                y += 25;
            }
            if (pages > 1) {
                // The pager wraps back to the first category page with the modulo.
                button(17, field_22790 - 101, 102, 21, "Categories " + (groupPage + 1) + "/" + pages,
                        () -> { groupPage = (groupPage + 1) % pages; method_41843(); }, false).kind(BloodButton.Kind.TAB);
            }
            button(17, field_22790 - 75, 102, 23, "Cosmetics", () -> field_22787.method_1507(new CosmeticsScreen(this)), false)
                    .kind(BloodButton.Kind.NAV).icon("cosmetics");
            button(17, field_22790 - 49, 102, 27, "Tools", () -> field_22787.method_1507(new UtilitiesScreen(this)), false)
                    .kind(BloodButton.Kind.NAV).icon("folder");
        } else {
            // Without the rail, a single always-highlighted button shows the current group and
            // cycles it on click.
            button(field_22789 - 126, 87, 106, 20, group, this::cycleCategory, true).kind(BloodButton.Kind.TAB);
        }

        int y = field_22790 - 36;
        // Previous and Next must exist before buildCards runs, because it sets their active flags.
        previous = button(x, y, 25, 23, "Previous", () -> page(-1), false).kind(BloodButton.Kind.ICON).icon("back");
        next = button(x + 28, y, 25, 23, "Next", () -> page(1), false).kind(BloodButton.Kind.ICON).icon("next");
        button(field_22789 - 112, y, 92, 23, "HUD editor", () -> field_22787.method_1507(new HudEditorScreen(this)), false).icon("layout");
        if (!grid.rail()) {
            button(field_22789 - 167, y, 50, 23, "Tools", () -> field_22787.method_1507(new UtilitiesScreen(this)), false);
        }
        buildCards();
    }

    private void cycleCategory() {
        List<String> groups = new ArrayList<>();
        groups.add("All");
        groups.addAll(ModuleCatalog.groups());
        // Example: groups [All, A, B] with group B gives index (2 + 1) % 3 = 0, so back to All.
        group = groups.get((groups.indexOf(group) + 1) % groups.size());
        page = 0;
        method_41843();
    }

    private void page(int delta) {
        // The target page goes through GridLayout.page with the match count and capacity, the same
        // call buildCards uses.
        page = GridLayout.page(page + delta, matches.size(), grid.capacity());
        buildCards();
    }

    private void buildCards() {
        // The index of the focused tile widget is taken before removal, so after a toggle focus
        // returns to the same slot, or to the last one if fewer remain.
        int focus = cards.indexOf(method_25399());
        cards.forEach(this::method_37066);
        cards.clear();
        matches = ModuleCatalog.filter(group, query, mode, DalvaVel.config()::enabled);
        // page is normalised again here because the new filter result may have fewer pages.
        page = GridLayout.page(page, matches.size(), grid.capacity());
        int start = page * grid.capacity();
        for (int i = start; i < Math.min(matches.size(), start + grid.capacity()); i++) {
            Module module = matches.get(i);
            int slot = i - start;
            int cardX = grid.cardX(slot);
            int cardY = grid.cardY(slot);
            int width = grid.cardWidth();
            int height = grid.cardHeight();
            // The crosshair module opens its own screen; every other module opens the general
            // customization screen.
            Runnable configure = () -> field_22787.method_1507(
                    module.id().equals("crosshair") ? new CrosshairScreen(this) : new ModuleCustomizationScreen(this, module));
            // The card takes the top height - 24 px of each slot and the toggle takes the bottom
            // 24 px.
            cards.add(method_37063(new ModuleCard(cardX, cardY, width, height - 24, module, configure)));
            cards.add(method_37063(new ModuleToggle(cardX, cardY + height - 24, width, 24, module, () -> {
                // After flipping the setting, the cards are rebuilt because the module may now
                // fall in or out of the Enabled filter.
                DalvaVel.config().set(module.id(), !DalvaVel.enabled(module.id()));
                DalvaVel.changed();
                buildCards();
            })));
        }
        // Previous works only after the first page and Next only while another page follows.
        previous.field_22763 = page > 0;
        next.field_22763 = page + 1 < GridLayout.pages(matches.size(), grid.capacity());
        if (focus >= 0 && !cards.isEmpty()) {
            method_25395(cards.get(Math.min(focus, cards.size() - 1)));
        }
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // A purely horizontal scroll is passed on to the superclass.
        if (verticalAmount == 0) return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
        // Scrolling over the grid pages the tiles, with scroll up going back a page.
        if (mouseX >= grid.x()) {
            page(verticalAmount > 0 ? -1 : 1);
            return true;
        }
        if (grid.rail()) {
            // Only the lower bound applies here; the upper bound comes from the clamp in
            // method_25426 during the rebuild.
            groupPage = Math.max(0, groupPage + (verticalAmount > 0 ? -1 : 1));
            method_41843();
            return true;
        }
        // Without the rail, scrolling left of the grid is left unhandled.
        return false;
    }

    @Override
    public boolean method_25404(class_11908 input) {
        // The GUI keybinding closes the screen; Page Down and Page Up turn the tile pages.
        if (DalvaVel.input().gui.method_1417(input)) {
            method_25419();
            return true;
        }
        if (input.comp_4795() == GLFW.GLFW_KEY_PAGE_DOWN) {
            page(1);
            return true;
        }
        if (input.comp_4795() == GLFW.GLFW_KEY_PAGE_UP) {
            page(-1);
            return true;
        }
        return super.method_25404(input);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        // Painted panels go first and super.method_25394 last, so widgets draw on top of the
        // header, search box and dividers.
        method_25420(context, mouseX, mouseY, deltaTicks);
        Theme theme = DalvaVel.theme();
        UiTypeface.bold(context, field_22793, "BLOOD", 21, 21, theme.text());
        if (grid.rail()) {
            UiTypeface.bold(context, field_22793, group.equals("All") ? "Your modules" : group, grid.x(), 20, theme.text());
            UiTypeface.label(context, field_22793, matches.size() + " modules · " + DalvaVel.config().profile,
                    grid.x(), 35, theme.muted());
            UiPaint.divider(context, 126, 58, 1);
            context.method_25294(126, 58, 127, field_22790 - 20, theme.border());
        }
        UiPaint.divider(context, 20, 50, field_22789 - 40);
        // The search panel is drawn behind the search field, with the magnifier glyph in its left
        // margin.
        UiPaint.card(context, grid.x(), 56, grid.width(), 28, theme.background(), theme.border());
        UiPaint.glyph(context, "search", grid.x() + 5, 63, 12, theme.muted());
        // With no matches, a hint card fills the first grid row.
        if (matches.isEmpty()) {
            UiPaint.card(context, grid.x(), grid.y(), grid.width(), 76, theme.raised(), theme.border());
            UiTypeface.label(context, field_22793, "No matching modules", grid.x() + 12, grid.y() + 18, theme.text());
            UiTypeface.label(context, field_22793, "Try All or clear your search.", grid.x() + 12, grid.y() + 36, theme.muted());
        }
        // The page indicator sits to the right of the two 25 px arrow buttons.
        UiTypeface.label(context, field_22793, (page + 1) + " / " + GridLayout.pages(matches.size(), grid.capacity()),
                grid.x() + 61, field_22790 - 29, theme.muted());
        super.method_25394(context, mouseX, mouseY, deltaTicks);
    }
}
