/*
 * Draws the loading overlay and a smaller title badge, both gated by enabled(). draw paints a
 * full-screen backdrop, the wordmark, a progress bar and status text, all faded by one opacity
 * factor. badge draws only the scaled wordmark and a caption near the top. draw reads theme
 * colours only once ready is set and uses fixed colours before that.
 */
package com.dalvavel.ui;

import com.dalvavel.DalvaVel;
import com.dalvavel.theme.Theme;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;

public final class LoadingUi {
	/**
	 * Before ready, only the bloodUi() check counts; after that, the custom_loading option must
	 * also be on.
	 */
	public static boolean enabled() {
		return DalvaVel.bloodUi()
				&& (!DalvaVel.ready || DalvaVel.config().enabled("custom_loading"));
	}

	public static void badge(class_332 context) {
		if (!enabled()) return;
		class_327 font = class_310.method_1551().field_1772;
		int centre = context.method_51421() / 2;
		int text = DalvaVel.theme().text();
		class_2561 wordmark = Brand.wordmark();
		context.method_51448().pushMatrix();
		// The matrix is moved to the top centre and scaled 2.3x, so the text is offset left by
		// half its unscaled width to centre it.
		context.method_51448().translate(centre, 14f);
		context.method_51448().scale(2.3f, 2.3f);
		context.method_51439(font, wordmark, -font.method_27525(wordmark) / 2, 0, text, false);
		context.method_51448().popMatrix();
		UiTypeface.centered(context, font, "CLIENT", centre, 37, text);
	}

	public static void draw(class_332 context, float progress, double opacity, boolean world) {
		// An opacity of zero or below draws nothing; every colour below goes through Theme.alpha
		// with this opacity.
		if (!enabled() || opacity <= 0D) return;
		int width = context.method_51421(), height = context.method_51443();
		int centreX = width / 2, centreY = height / 2;
		int background = DalvaVel.ready ? DalvaVel.theme().background() : 0xFF0C0D11;
		int accent = DalvaVel.ready ? DalvaVel.theme().accent() : 0xFFCE3C57;
		int text = DalvaVel.ready ? DalvaVel.theme().text() : 0xFFF0E9E5;

		context.method_25294(0, 0, width, height, Theme.alpha(background, opacity));
		// Adds a faint accent tint, at 7% of the opacity, over the solid fill.
		context.method_25296(0, 0, width, height, Theme.alpha(accent, 0.07D * opacity), Theme.alpha(background, opacity));

		class_327 font = class_310.method_1551().field_1772;
		// When this is false, the logo comes from Brand's glyph art, and the caption and status
		// text further down are skipped by the same check.
		if (class_310.method_1551().method_53466()) {
			class_2561 wordmark = Brand.wordmark();
			context.method_51448().pushMatrix();
			context.method_51448().translate(centreX, centreY - 39f);
			context.method_51448().scale(3f, 3f);
			context.method_51439(font, wordmark, -font.method_27525(wordmark) / 2, 0, Theme.alpha(text, opacity), false);
			context.method_51448().popMatrix();
			UiTypeface.centered(context, font, "CLIENT", centreX, centreY - 8, Theme.alpha(text, opacity));
		} else {
			// Without the regular text path, the logo is drawn from Brand's own glyph art.
			Brand.loadingGlyphs(context, centreX, centreY - 36, Theme.alpha(text, opacity));
		}

		// The bar is at most 280 wide and keeps 24 px on each side; for example, a width of 200
		// gives a 152-wide bar at x 24.
		int barWidth = Math.min(width - 48, 280), barX = (width - barWidth) / 2, barY = centreY + 29;
		UiPaint.round(context, barX, barY, barWidth, 3,
				Theme.alpha(DalvaVel.ready ? DalvaVel.theme().border() : 0xFF30313B, opacity));
		// Negative progress means unknown: a fixed segment (a fifth of the bar, at least 10)
		// slides along instead of filling.
		boolean unknown = progress < 0f;
		int segment = unknown ? Math.max(10, barWidth / 5) : (int) (barWidth * Math.clamp(progress, 0f, 1f));
		int movement = 0;
		if (unknown) {
			// Reduced motion parks the segment in the middle; otherwise it crosses once every four
			// seconds and jumps back to the start. For example, barWidth 280 and segment 56 give a
			// travel of 224.
			movement = DalvaVel.ready && DalvaVel.enabled("reduced_motion")
					? (barWidth - segment) / 2 : (int) ((System.nanoTime() / 1_000_000_000D * .25D % 1D) * (barWidth - segment));
		}
		if (segment > 0) UiPaint.round(context, barX + movement, barY, segment, 3, Theme.alpha(accent, opacity));
		if (class_310.method_1551().method_53466()) {
			UiTypeface.centered(context, font, world ? "Preparing your adventure" : "A little space for your next adventure", centreX, centreY + 5, Theme.alpha(text, opacity));
			// Known progress is clamped and shown as a rounded percent, so 0.456 shows as 46%.
			String status = (world ? "Preparing world" : "Loading resources") + (unknown ? "…"
					: " · " + Math.round(Math.clamp(progress, 0f, 1f) * 100f) + "%");
			UiTypeface.centered(context, font, status, centreX, centreY + 47, Theme.alpha(text, opacity));
		}
	}
}
