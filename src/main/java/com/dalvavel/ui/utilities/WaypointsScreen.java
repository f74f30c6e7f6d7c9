/*
 * Edits the profile's waypoint markers through five text boxes for name, color, x, y and z, above
 * a paged list of rows for the current WorldScope key. Clicking a row loads that marker into the
 * boxes and sets editing, so save() replaces it in place; otherwise save() appends a new marker.
 * rebuild() copies the box text out, calls method_41843 and writes the text back, so toggles,
 * deletes, page changes and saves keep what the user typed. The page field outlives rebuilds and
 * is clamped to the current page count on each layout.
 */
package com.dalvavel.ui.utilities;

import com.dalvavel.DalvaVel;
import com.dalvavel.config.ClientConfig;
import com.dalvavel.config.Waypoint;
import com.dalvavel.modules.world.WorldScope;
import com.dalvavel.ui.BloodButton;
import com.dalvavel.ui.BloodConfirmScreen;
import com.dalvavel.ui.BloodEditBox;
import com.dalvavel.ui.BloodScreen;
import com.dalvavel.ui.UiHints;

import java.util.List;
import java.util.Locale;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_437;

public final class WaypointsScreen extends BloodScreen {
    private class_342 name, color, x, y, z;
    private Waypoint editing;
    private int page;
    private String status = "Select a marker to edit; save enables the waypoint HUD.";

    public WaypointsScreen(class_437 parent) {
        super("Waypoints", parent);
    }

    /**
     * Each box uses its label as both message and placeholder, accepts at most max characters and
     * starts with value.
     */
    private class_342 field(int left, int top, int width, String label, String value, int max) {
        class_342 box = method_37063(new BloodEditBox(field_22793, left, top, width, 20, class_2561.method_43470(label)));
        box.method_1880(max);
        box.method_47404(class_2561.method_43470(label));
        box.method_1852(value);
        return box;
    }

    private List<Waypoint> markers() {
        // An empty scope key shows every saved marker; otherwise only markers whose scope matches
        // the key exactly are shown.
        String scope = WorldScope.key(field_22787);
        return DalvaVel.config().waypoints.stream().filter(a -> scope.isEmpty() || a.scope.equals(scope)).toList();
    }

    private void here() {
        if (field_22787.field_1724 == null || field_22787.field_1687 == null) {
            return;
        }
        // Clearing editing means the next save adds a new marker. The default name counts every
        // marker in the config, not only those in this scope.
        editing = null;
        name.method_1852("Marker " + (DalvaVel.config().waypoints.size() + 1));
        color.method_1852("#DC263F");
        // Locale.ROOT keeps a dot as the decimal separator, so Double.parseDouble in save() can
        // read the text back.
        x.method_1852(String.format(Locale.ROOT, "%.1f", field_22787.field_1724.method_23317()));
        y.method_1852(String.format(Locale.ROOT, "%.1f", field_22787.field_1724.method_23318()));
        z.method_1852(String.format(Locale.ROOT, "%.1f", field_22787.field_1724.method_23321()));
    }

    @Override
    protected void method_25426() {
        // Keep typed text when the screen is re-initialized
        String[] draft = name == null ? null : new String[]{
                name.method_1882(), color.method_1882(), x.method_1882(), y.method_1882(), z.method_1882()};
        int w = this.field_22789 - 48;
        // Three columns with 5-pixel gaps, and the last column takes the rounding remainder: for w
        // 401, third is 130 and the Z box is 401 - 260 - 10 = 131 wide.
        int third = (w - 10) / 3;
        name = field(24, 61, w - 88, "Marker name", "", 48);
        color = field(field_22789 - 106, 61, 82, "#RRGGBB", "#DC263F", 7);
        x = field(24, 87, third, "X", "", 16);
        y = field(24 + third + 5, 87, third, "Y", "", 16);
        z = field(24 + third * 2 + 10, 87, w - third * 2 - 10, "Z", "", 16);
        // Both buttons are disabled without a player. Save also needs a world, which matches the
        // guard in save().
        button(24, 113, third, 22, "Use position", this::here, false).field_22763 = field_22787.field_1724 != null;
        button(24 + third + 5, 113, third, 22, "Save marker", this::save, true).field_22763 = field_22787.field_1724 != null && field_22787.field_1687 != null;
        button(24 + third * 2 + 10, 113, w - third * 2 - 10, 22, "New / clear", () -> {
            editing = null;
            name.method_1852("");
            x.method_1852("");
            y.method_1852("");
            z.method_1852("");
        }, false);

        // Rows are 26 pixels apart from y 143, and 176 pixels of height are reserved. A
        // field_22790 of 300 gives (300 - 176) / 26 = 4 rows, and there is never less than one.
        int capacity = Math.max(1, (this.field_22790 - 176) / 26);
        List<Waypoint> all = markers();
        // Ceiling division with a floor of one page, so an empty list still has page 0; 9 markers
        // at capacity 4 give 3 pages.
        int pages = Math.max(1, (all.size() + capacity - 1) / capacity);
        // Clamping pulls page back into range when deletions or a shorter window leave it past the
        // last page.
        page = Math.clamp(page, 0, pages - 1);
        for (int i = page * capacity; i < Math.min((page + 1) * capacity, all.size()); i++) {
            Waypoint marker = all.get(i);
            int rowY = 143 + (i - page * capacity) * 26;
            String label = marker.name + " / " + Math.round(marker.x) + ", " + Math.round(marker.y) + ", " + Math.round(marker.z);
            BloodButton row = button(24, rowY, w - 82, 22, label, () -> edit(marker), false);
            row.method_47400(UiHints.tip(class_2561.method_43470(marker.name + " / " + marker.dimension + " / " + marker.color
                    + " / " + (marker.visible ? "visible" : "hidden"))));
            // The toggle flips visibility on the marker object held in the config list, then
            // rebuilds so the row label shows the new state.
            button(field_22789 - 100, rowY, 34, 22, marker.visible ? "ON" : "OFF", () -> {
                marker.visible = !marker.visible;
                DalvaVel.changed();
                rebuild();
            }, false);
            // The confirm callback returns to this screen whether or not the delete was confirmed.
            button(field_22789 - 61, rowY, 37, 22, "Del", () -> field_22787.method_1507(new BloodConfirmScreen(ok -> {
                if (ok) {
                    DalvaVel.config().waypoints.remove(marker);
                    // Clearing editing stops a later save from looking up the deleted marker's
                    // index.
                    if (editing == marker) {
                        editing = null;
                    }
                    DalvaVel.changed();
                }
                field_22787.method_1507(this);
            }, class_2561.method_43470("Delete " + marker.name + "?"), class_2561.method_43470("Only this locally saved marker is removed."))), false);
        }
        button(16, field_22790 - 28, third, 22, "Previous", () -> {
            page--;
            rebuild();
        }, false).field_22763 = page > 0;
        button(21 + third, field_22790 - 28, third, 22, "Next", () -> {
            page++;
            rebuild();
        }, false).field_22763 = page + 1 < pages;
        button(26 + third * 2, field_22790 - 28, w - third * 2 - 10, 22, "Back", this::method_25419, false);
        // draft is null only on the first layout, because name is still unset then. Typed text
        // takes priority, then the marker being edited, then the player's position.
        if (draft != null) {
            name.method_1852(draft[0]);
            color.method_1852(draft[1]);
            x.method_1852(draft[2]);
            y.method_1852(draft[3]);
            z.method_1852(draft[4]);
        } else if (editing != null) {
            edit(editing);
        } else {
            here();
        }
    }

    private void rebuild() {
        String n = name.method_1882();
        String cx = x.method_1882();
        String cy = y.method_1882();
        String cz = z.method_1882();
        String co = color.method_1882();
        // The boxes are recreated by this call, so their text is saved first and restored
        // afterwards.
        method_41843();
        name.method_1852(n);
        x.method_1852(cx);
        y.method_1852(cy);
        z.method_1852(cz);
        color.method_1852(co);
    }

    private void edit(Waypoint marker) {
        editing = marker;
        name.method_1852(marker.name);
        color.method_1852(marker.color);
        x.method_1852(Double.toString(marker.x));
        y.method_1852(Double.toString(marker.y));
        z.method_1852(Double.toString(marker.z));
        // Double.toString writes the full stored precision into the boxes rather than the
        // one-decimal form that here() uses.
        status = "Editing: " + marker.name + " / " + marker.dimension;
    }

    private void save() {
        if (field_22787.field_1687 == null || field_22787.field_1724 == null) {
            return;
        }
        try {
            ClientConfig config = DalvaVel.config();
            // The 128 cap counts markers from every scope and applies only to new markers, so
            // edits still work at the limit.
            if (editing == null && config.waypoints.size() >= 128) {
                status = "Limit: 128 markers per profile.";
                return;
            }
            // A new marker takes the current world's dimension id, while an edited one keeps its
            // stored dimension. Scope is always the current WorldScope key.
            String dimension = editing == null
                    ? field_22787.field_1687.method_27983().method_29177().toString()
                    : editing.dimension;
            // Empty or non-numeric coordinates make parseDouble throw, which lands in the catch
            // below. Anything that parses is then checked by marker.valid().
            Waypoint marker = new Waypoint(name.method_1882(), WorldScope.key(field_22787), dimension,
                    Double.parseDouble(x.method_1882()), Double.parseDouble(y.method_1882()),
                    Double.parseDouble(z.method_1882()), color.method_1882());
            if (!marker.valid()) {
                status = "Use a name, #RRGGBB color and valid finite world coordinates.";
                return;
            }
            // An edit keeps the old visibility and puts the new object at the index where indexOf
            // finds editing, so list order and paging stay unchanged.
            if (editing != null) {
                marker.visible = editing.visible;
                config.waypoints.set(config.waypoints.indexOf(editing), marker);
            } else {
                config.waypoints.add(marker);
            }
            // Saving a marker also switches on the waypoints setting.
            config.set("waypoints", true);
            DalvaVel.changed();
            // Pointing editing at the saved object makes the next save replace it instead of
            // adding a duplicate.
            editing = marker;
            status = "Saved locally. HUD markers are limited to this world/server and dimension.";
            rebuild();
        } catch (NumberFormatException ignored) {
            status = "Coordinates must be finite numbers, not empty text.";
        }
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        method_25420(context, mouseX, mouseY, deltaTicks);
        // Without a world, the header shows a join hint instead of the status message.
        header(context, field_22787.field_1687 == null ? "Join a world to add markers. Saved markers are viewable below." : status);
        super.method_25394(context, mouseX, mouseY, deltaTicks);
    }
}
