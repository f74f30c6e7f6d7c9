/*
 * Paged, searchable list of every container FabricLoader reports, sorted by lower-cased name. Each
 * search edit resets to page 0 and rebuilds the row buttons. Arrow buttons, vertical scroll and
 * Page Up/Down all go through page, which clamps via GridLayout. Each row opens a ModDetailsScreen
 * and carries a tooltip with ID, version and description.
 */
package com.dalvavel.ui;

import com.dalvavel.DalvaVel;
import com.dalvavel.ui.model.GridLayout;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.fabricmc.loader.api.FabricLoader;
import net.fabricmc.loader.api.ModContainer;
import net.fabricmc.loader.api.metadata.ModMetadata;
import net.minecraft.class_11908;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

public final class InstalledModsScreen extends BloodScreen {
    private final List<ModContainer> installed;
    private List<ModContainer> matches = List.of();
    /**
     * Held in a field so the search text is restored when method_25426 runs again.
     */
    private String query = "";
    private int page, capacity;
    private final List<class_339> entries = new ArrayList<>();
    private BloodButton prev, next;

    public InstalledModsScreen(class_437 parent) {
        super("Installed Mods", parent);
        installed = FabricLoader.getInstance().getAllMods().stream()
                .sorted(Comparator.comparing(mod -> mod.getMetadata().getName().toLowerCase(Locale.ROOT))).toList();
    }

    @Override
    protected void method_25426() {
        entries.clear();
        // Rows are 40 px apart, 137 px stays outside them, and at least one row is kept. Height
        // 300 gives (300-137)/40 = 4.
        capacity = Math.max(1, (field_22790 - 137) / 40);
        var search = method_37063(new BloodEditBox(this.field_22793, 20, 61, field_22789 - 40, 24,
                class_2561.method_43470("Search installed Fabric mods")));
        search.method_47404(class_2561.method_43470("Search name or mod ID..."));
        search.method_1852(query);
        search.method_1880(96);
        // Every edit goes back to page 0 before rebuilding.
        search.method_1863(text -> { query = text; page = 0; buildEntries(); });
        prev = button(14, field_22790 - 34, 35, 23, "<", () -> page(-1), false);
        next = button(55, field_22790 - 34, 35, 23, ">", () -> page(1), false);
        button(field_22789 - 108, field_22790 - 34, 94, 23, "Back", this::method_25419, false);
        // This must come after prev and next exist, because buildEntries sets their active flags.
        buildEntries();
    }

    private void page(int delta) {
        page = GridLayout.page(page + delta, matches.size(), capacity);
        buildEntries();
    }

    private void buildEntries() {
        // Old row widgets are removed before new ones are added, so rows never stack.
        entries.forEach(this::method_37066);
        entries.clear();
        String needle = query.strip().toLowerCase(Locale.ROOT);
        // A row matches if the lower-cased needle is a substring of name and ID joined by a space,
        // so a needle can span both.
        matches = installed.stream().filter(mod -> (mod.getMetadata().getName() + " " + mod.getMetadata().getId())
                .toLowerCase(Locale.ROOT).contains(needle)).toList();
        // The page is recomputed against the new match count, since a narrower filter can leave
        // the old page past the end.
        page = GridLayout.page(page, matches.size(), capacity);
        // Capacity 4 on page 1 shows matches 4 to 7 at y 95, 135, 175 and 215.
        for (int i = page * capacity; i < Math.min(matches.size(), (page + 1) * capacity); i++) {
            ModMetadata meta = matches.get(i).getMetadata();
            int y = 95 + (i - page * capacity) * 40;
            var row = new BloodButton(20, y, field_22789 - 40, 34, class_2561.method_43470(meta.getName() + "  ·  " + meta.getVersion().getFriendlyString()), b ->
                    field_22787.method_1507(new ModDetailsScreen(this, meta)), false).kind(BloodButton.Kind.NAV).icon("box");
            row.method_47400(UiHints.tip(class_2561.method_43470(meta.getName() + "\n" + "ID: " + meta.getId()
                    + "\nVersion: " + meta.getVersion().getFriendlyString() + "\n" + meta.getDescription())));
            entries.add(method_37063(row));
        }
        // The arrows are disabled at the first and last page.
        prev.field_22763 = page > 0;
        next.field_22763 = page + 1 < GridLayout.pages(matches.size(), capacity);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Scrolling up goes back a page and scrolling down goes forward. Horizontal-only scroll is
        // passed on.
        if (verticalAmount != 0) page(verticalAmount > 0 ? -1 : 1);
        else return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
        return true;
    }

    @Override
    public boolean method_25404(class_11908 input) {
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
        method_25420(context, mouseX, mouseY, deltaTicks);
        // The first count covers every loaded container, not only the matches.
        header(context, installed.size() + " loaded containers, including Fabric libraries / " + matches.size() + " matches");
        if (matches.isEmpty()) UiTypeface.label(context, this.field_22793, "No installed mods match this search.", 18, 91, DalvaVel.theme().muted());
        // The page label is one-based.
        UiTypeface.label(context, this.field_22793, (page + 1) + " / " + GridLayout.pages(matches.size(), capacity), 103, field_22790 - 27, DalvaVel.theme().muted());
        super.method_25394(context, mouseX, mouseY, deltaTicks);
    }
}
