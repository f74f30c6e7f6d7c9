/*
 * Paints a crosshair from a 15 by 15 text mask as filled rectangles centred on a point, with an
 * optional outline drawn underneath, and reads crosshair colors from the config.
 */
package com.dalvavel.render;

import com.dalvavel.DalvaVel;

import net.minecraft.class_332;

public final class CrosshairArt {
	public static int color(boolean target) {
		// Expects one leading character followed by hex digits, e.g. "#ff3030" gives 0xffff3030;
		// alpha is forced opaque, and any other text makes parseInt throw.
		return 0xff000000 | Integer.parseInt(DalvaVel.config().text(target ? "crosshair_target_color" : "crosshair_color").substring(1), 16);
	}

	/**
	 * The mask is read row by row at index y * 15 + x, so it needs at least 225 characters; only
	 * '1' cells are filled.
	 */
	public static void draw(class_332 guiGraphics, String mask, int centerX, int centerY, double scale, int color, boolean shadow) {
		// The shadow pass runs first, so each cell's rectangle, grown by one pixel on every side,
		// stays visible around the main color.
		if (shadow) {
			int shadowColor = 0xff050408;
			for (int y = 0; y < 15; y++) {
				for (int x = 0; x < 15; x++) {
					if (mask.charAt(y * 15 + x) != '1') continue;
					int left = centerX + (int) Math.round((x - 7.5) * scale);
					int top = centerY + (int) Math.round((y - 7.5) * scale);
					int right = centerX + (int) Math.round((x - 6.5) * scale);
					int bottom = centerY + (int) Math.round((y - 6.5) * scale);
					guiGraphics.method_25294(left - 1, top - 1, Math.max(left + 1, right) + 1, Math.max(top + 1, bottom) + 1, shadowColor);
				}
			}
		}
		for (int y = 0; y < 15; y++) {
			for (int x = 0; x < 15; x++) {
				if (mask.charAt(y * 15 + x) != '1') continue;
				int left = centerX + (int) Math.round((x - 7.5) * scale);
				int top = centerY + (int) Math.round((y - 7.5) * scale);
				int right = centerX + (int) Math.round((x - 6.5) * scale);
				int bottom = centerY + (int) Math.round((y - 6.5) * scale);
				// Math.max keeps each cell at least one pixel wide: at scale 0.5 the centre cell x
				// = 7 gives left 0 and right 0, widened to 1.
				guiGraphics.method_25294(left, top, Math.max(right, left + 1), Math.max(bottom, top + 1), color);
			}
		}
	}
}
