/*
 * Shows a thumbnail of the last saved screenshot for twelve seconds in the bottom-right corner and
 * opens the file when clicked. saved builds a downscaled copy and hands texture registration to
 * the client thread. draw renders the card, releases the texture after expiry and records the card
 * position that click tests against. click can therefore only hit after draw has placed the card.
 */
package com.dalvavel.ui;

import com.dalvavel.DalvaVel;
import com.dalvavel.theme.Theme;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_1011;
import net.minecraft.class_1043;
import net.minecraft.class_10799;
import net.minecraft.class_156;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;

/** Short-lived thumbnail of the last saved screenshot; clicking it opens the file. */
public final class ScreenshotPreview {
	/**
	 * Uses a single texture id, so a new screenshot replaces the previous thumbnail.
	 */
	private static final class_2960 ID = class_2960.method_60654("dalvavel:screenshot_preview");
	/**
	 * x and y are the card corner from the most recent draw; the other fields are set on the
	 * client thread in saved.
	 */
	private static Path file; private static long expires; private static int iw, ih, x, y;
	private static boolean texture;

	public static void saved(Path path, class_1011 source) {
		class_310 client = class_310.method_1551();
		Path saved = path.toAbsolutePath().normalize(), shots =
				client.field_1697.toPath().resolve("screenshots").toAbsolutePath().normalize();
		// Only existing regular files inside the game directory's screenshots folder are
		// previewed; normalizing first stops paths with .. from passing the prefix test.
		if (!DalvaVel.ready || !saved.startsWith(shots) || !Files.isRegularFile(saved)) return;
		// Fits within 192x120 keeping aspect ratio, using long math to avoid overflow; 1920x1080
		// gives 192x108, and 1080x1920 gives 67x120 after the height cap.
		int tw = Math.min(192, source.method_4307()), th = Math.max(1, (int) ((long) tw
				* source.method_4323() / source.method_4307()));
		if (th > 120) { th = 120; tw = Math.max(1, (int) ((long) th * source.method_4307() / source.method_4323())); }
		class_1011 thumbnail = new class_1011(tw, th, false);
		// Nearest-neighbour sampling: each thumbnail pixel copies the matching source pixel.
		for (int py = 0; py < th; py++) for (int px = 0; px < tw; px++)
			thumbnail.method_61941(px, py, source.method_61940(px * source.method_4307() / tw, py * source.method_4323() / th));
		final int fw = tw, fh = th;
		// The previous texture under ID is released before the new one is registered, and the
		// expiry restarts at twelve seconds.
		client.execute(() -> {
			if (texture) client.method_1531().method_4615(ID);
			client.method_1531().method_4616(ID, new class_1043(() -> "Blood screenshot thumbnail", thumbnail));
			texture = true; iw = fw; ih = fh; file = saved; expires = System.nanoTime() + 12_000_000_000L;
		});
	}

	public static void draw(class_332 context) {
		if (!texture) return;
		class_310 client = class_310.method_1551();
		// Release the thumbnail texture once the preview has expired.
		if (System.nanoTime() > expires) {
			client.method_1531().method_4615(ID); file = null; texture = false;
			return;
		}
		x = context.method_51421() - 164; y = context.method_51443() - 113; Theme t = DalvaVel.theme();
		UiPaint.card(context, x, y, 154, 101, t.panel(), t.border());
		// Keeps aspect ratio within 64 tall and about 136 wide; 192x108 gives 113x64.
		int dh = Math.min(64, 136 * ih / iw), dw = dh * iw / ih;
		context.method_25293(class_10799.field_56883, ID, x + (154 - dw) / 2, y + 6, 0, 0, dw, dh, iw, ih, iw, ih, -1);
		UiTypeface.label(context, client.field_1772, "Screenshot saved", x + 9, y + 74, t.text());
		UiTypeface.label(context, client.field_1772, "Open \u00b7 T for cursor", x + 9, y + 87, t.accent());
	}

	/**
	 * Accepts only the left button inside the 154x101 card before expiry and while
	 * client.field_1755 is set; it returns true only if opening the file did not throw.
	 */
	public static boolean click(double mouseX, double mouseY, int button) {
		if (!texture || System.nanoTime() > expires || button != 0
				|| mouseX < x || mouseX > x + 154 || mouseY < y || mouseY > y + 101) return false;
		class_310 client = class_310.method_1551();
		if (client.field_1755 == null) return false;
		try { class_156.method_668().method_672(file.toFile()); return true; } catch (RuntimeException ignored) { return false; }
	}

	private ScreenshotPreview() {}
}
