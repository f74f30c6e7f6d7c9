/*
 * Shows the player's active status effects as a HUD panel. tick rebuilds an immutable row list
 * once per client tick, and width, height and draw only read it, or three fixed sample rows in
 * preview mode. width caches its measurement until the row list, the soft-font setting or the
 * resource generation changes. draw lays out an icon, a name and a right-aligned time for each
 * row.
 */
package com.dalvavel.render;

import com.dalvavel.DalvaVel;
import com.dalvavel.performance.PerformanceManager;
import com.dalvavel.state.EffectFormat;
import com.dalvavel.state.PotionLayout;
import com.dalvavel.ui.UiTypeface;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_10799;
import net.minecraft.class_1291;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_6880;

public final class EffectHud {
	private static List<Row> live = List.of();
	private static List<Row> previewRows = List.of();

	private record Row(class_6880<class_1291> effect, String name, String time) {}

	public static void clear() {
		live = List.of();
	}

	/**
	 * Rebuilds the live effect rows once per client tick; drawing only reads
	 * the resulting immutable list.
	 */
	public static void tick(class_310 mc) {
		if (mc.field_1724 == null || !DalvaVel.enabled("effects")) {
			clear();
			return;
		}
		List<Row> next = new ArrayList<>();
		// effects_rows is truncated to int and stops the loop once reached; zero gives an empty
		// panel.
		int cap = (int) DalvaVel.config().number("effects_rows");
		for (class_1293 inst : mc.field_1724.method_6026()) {
			if (next.size() >= cap) break;
			// Shows the level as amplifier plus one, so method_5578 returning 0 gives
			// EffectFormat.level(1).
			next.add(new Row(inst.method_5579(),
					inst.method_5579().comp_349().method_5560().getString() + " " + EffectFormat.level(inst.method_5578() + 1),
					EffectFormat.time(inst.method_5584(), inst.method_48559())));
		}
		// A new list each tick lets width's identity check notice the change.
		live = List.copyOf(next);
	}

	private static List<Row> rows(boolean preview) {
		if (!preview) return live;
		// Sample rows are built once, on the first preview request, and kept afterwards.
		if (previewRows.isEmpty()) {
			previewRows = List.of(
					new Row(class_1294.field_5904, class_1294.field_5904.comp_349().method_5560().getString() + " II", "1:24"),
					new Row(class_1294.field_5910, class_1294.field_5910.comp_349().method_5560().getString() + " I", "0:42"),
					new Row(class_1294.field_5918, class_1294.field_5918.comp_349().method_5560().getString() + " I", "1:50"));
		}
		int cap = (int) DalvaVel.config().number("effects_rows");
		// Caps the samples to effects_rows, e.g. a cap of 2 shows the first two.
		return previewRows.subList(0, Math.min(previewRows.size(), cap));
	}

	private static List<Row> widthRows;
	private static boolean widthSoftFont;
	/**
	 * -1 never matches resourceGeneration, which starts at 0 and only grows, so the first call
	 * always measures.
	 */
	private static long widthGeneration = -1;
	private static int widthValue;

	public static int width(boolean preview) {
		List<Row> rows = rows(preview);
		boolean softFont = UiTypeface.softFont();
		long generation = PerformanceManager.resourceGeneration();
		// Rows are compared by identity, not by contents.
		if (rows == widthRows && softFont == widthSoftFont && generation == widthGeneration) return widthValue;
		class_327 font = class_310.method_1551().field_1772;
		int nameWidth = 0;
		int timeWidth = 0;
		for (Row row : rows) {
			nameWidth = Math.max(nameWidth, UiTypeface.width(font, row.name()));
			timeWidth = Math.max(timeWidth, UiTypeface.width(font, row.time()));
		}
		widthRows = rows;
		widthSoftFont = softFont;
		widthGeneration = generation;
		// PotionLayout.width combines the widest name and the widest time.
		widthValue = PotionLayout.width(nameWidth, timeWidth);
		return widthValue;
	}

	public static int height(boolean preview) {
		return PotionLayout.height(rows(preview).size());
	}

	public static void draw(class_332 g, boolean preview, int accent) {
		class_327 font = class_310.method_1551().field_1772;
		int panelWidth = width(preview);
		int y = 4;
		for (Row row : rows(preview)) {
			g.method_52706(class_10799.field_56883, class_329.method_71644(row.effect()), PotionLayout.ICON_X, y, PotionLayout.ICON_SIZE, PotionLayout.ICON_SIZE);
			UiTypeface.label(g, font, row.name(), PotionLayout.TEXT_X, y + 5, accent);
			// Right-aligns the time 6 pixels from the panel edge, e.g. a panel of 120 and a time
			// width of 20 give x 94.
			UiTypeface.label(g, font, row.time(), panelWidth - 6 - UiTypeface.width(font, row.time()), y + 5, accent);
			y += PotionLayout.ROW;
		}
	}

	private EffectHud() {}
}
