/*
 * Wardrobe browser with a row of slot tabs, a paged grid of CosmeticCard tiles for the current
 * slot, and controls for paging, global visibility and clearing the slot. Slot and page are fields
 * that survive rebuilds. Each rebuild reads the layout again for the current screen size, clamps
 * the page and recreates the tiles. The scroll wheel, Page Up/Down and the arrow buttons all move
 * pages through change().
 */
package com.dalvavel.ui.cosmetics;

import com.dalvavel.DalvaVel;
import com.dalvavel.cosmetics.CosmeticCatalog;
import com.dalvavel.cosmetics.WardrobeLayout;
import com.dalvavel.theme.Theme;
import com.dalvavel.ui.BloodButton;
import com.dalvavel.ui.BloodScreen;
import com.dalvavel.ui.UiTypeface;
import com.dalvavel.ui.settings.SettingsListScreen;

import java.util.List;

import net.minecraft.class_11908;
import net.minecraft.class_332;
import net.minecraft.class_437;
import org.lwjgl.glfw.GLFW;

public final class CosmeticsScreen extends BloodScreen {
    private CosmeticCatalog.Slot slot = CosmeticCatalog.Slot.CAPE;
    private int page;

    public CosmeticsScreen(class_437 parent) {
        super("Cosmetics", parent);
    }

    /**
     * Set on every widget build from WardrobeLayout; change() divides by it, so it must be set
     * before any paging input arrives.
     */
    private int capacity;

    private void change(int d) {
        // The last page index is (count−1)/capacity; e.g. 25 designs with capacity 12 allow pages
        // 0..2, and an empty slot gives (−1)/12 = 0, so page stays 0.
        page = Math.clamp(page + d, 0, Math.max(0, (CosmeticCatalog.in(slot).size() - 1) / capacity));
        method_41843();
    }

    @Override
    protected void method_25426() {
        button(field_22789 - 43, 16, 26, 26, "Back", this::method_25419, false).kind(BloodButton.Kind.ICON).icon("back");
        button(field_22789 - 75, 16, 26, 26, "Animation & cosmetic preferences", () -> field_22787.method_1507(new SettingsListScreen(this, "Cosmetics")), false).kind(BloodButton.Kind.ICON).icon("sliders");
        // This button is forced active right after it is created.
        button(field_22789 - 107, 16, 26, 26, "Your outfit preview", () -> field_22787.method_1507(new CosmeticPlayerPreviewScreen(this)), false).kind(BloodButton.Kind.ICON).icon("people").field_22763 = true;
        button(field_22789 - 171, 16, 26, 26, "Skins", () -> field_22787.method_1507(new SkinsScreen(this)), false).kind(BloodButton.Kind.ICON).icon("people");
        int gap = 6;
        // Splits width−40 across the six slot tabs with 6px gaps between them; e.g. width 400
        // gives (360 − 5·6)/6 = 55px per tab.
        int tw = (field_22789 - 40 - (CosmeticCatalog.Slot.values().length - 1) * gap) / CosmeticCatalog.Slot.values().length;
        int x = 20;
        for (CosmeticCatalog.Slot value : CosmeticCatalog.Slot.values()) {
            String name = switch (value) {
                case CAPE -> "Back";
                case HAT -> "Headwear";
                case HORNS -> "Horns";
                case COMPANION -> "Companions";
                case ACCESSORY -> "Accessories";
                case OUTFIT -> "Outfits";
            };
            // Switching tabs always goes back to the first page.
            button(x, 61, tw, 23, name, () -> { slot = value; page = 0; method_41843(); }, slot == value).kind(BloodButton.Kind.TAB);
            x += tw + gap;
        }
        WardrobeLayout layout = WardrobeLayout.fit(field_22789, field_22790);
        int ch = layout.cardHeight(), cw = layout.cardWidth();
        capacity = layout.capacity();
        List<CosmeticCatalog.Design> designs = CosmeticCatalog.in(slot);
        // The page is clamped again because a resize can lower capacity and leave the stored page
        // past the end.
        page = Math.clamp(page, 0, Math.max(0, (designs.size() - 1) / capacity));
        int start = page * capacity;
        for (int i = start; i < Math.min(designs.size(), start + capacity); i++) {
            CosmeticCatalog.Design design = designs.get(i);
            // n counts from 0 within the page and picks the tile's grid cell from the layout.
            int n = i - start;
            method_37063(new CosmeticCard(layout.x(n), layout.y(n), cw, ch, design, () -> field_22787.method_1507(new CosmeticDetailScreen(this, design))));
        }
        int y = field_22790 - 37;
        button(20, y, 25, 23, "Previous", () -> change(-1), false).kind(BloodButton.Kind.ICON).icon("back").field_22763 = page > 0;
        // Next is enabled only while designs remain past this page; e.g. start 12 and capacity 12
        // with 25 designs gives 24 < 25, so it is active.
        button(49, y, 25, 23, "Next", () -> change(1), false).kind(BloodButton.Kind.ICON).icon("next").field_22763 = start + capacity < designs.size();
        button(field_22789 - 198, y, 84, 23, DalvaVel.enabled("cosmetics_enabled") ? "Visible: ON" : "Visible: OFF", () -> { DalvaVel.config().set("cosmetics_enabled", !DalvaVel.enabled("cosmetics_enabled")); DalvaVel.changed(); method_41843(); }, DalvaVel.enabled("cosmetics_enabled")).kind(BloodButton.Kind.TAB);
        button(field_22789 - 108, y, 88, 23, "Clear slot", () -> { DalvaVel.config().set(CosmeticCatalog.option(slot), "None"); DalvaVel.changed(); method_41843(); }, false);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // A purely horizontal scroll is not consumed; scrolling up goes to the previous page and
        // scrolling down to the next.
        if (verticalAmount == 0) return false;
        change(verticalAmount > 0 ? -1 : 1);
        return true;
    }

    @Override
    public boolean method_25404(class_11908 input) {
        // The mod's gui key closes the screen before the paging keys are checked.
        if (DalvaVel.input().gui.method_1417(input)) { method_25419(); return true; }
        if (input.comp_4795() == GLFW.GLFW_KEY_PAGE_DOWN) { change(1); return true; }
        if (input.comp_4795() == GLFW.GLFW_KEY_PAGE_UP) { change(-1); return true; }
        return super.method_25404(input);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        method_25420(context, mouseX, mouseY, deltaTicks);
        header(context, CosmeticCatalog.ALL.size() + " cosmetics · Blood appearance sync · password exclusives");
        Theme t = DalvaVel.theme();
        UiTypeface.label(context, field_22793, UiTypeface.cut(field_22793, "Exclusive packs ask for a password at Equip", field_22789 - 40), 20, field_22790 - 54, t.muted());
        // The 1-based page number is drawn just right of the two arrow buttons.
        UiTypeface.label(context, field_22793, String.valueOf(page + 1), 83, field_22790 - 29, t.muted());
        super.method_25394(context, mouseX, mouseY, deltaTicks);
    }
}
