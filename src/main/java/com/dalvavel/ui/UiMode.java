/*
 * Flips interface_style between "Normal Minecraft" and "Blood UI" and reports the change. It then
 * sets a new class_442 screen when field_1687 is null and no screen otherwise.
 */
package com.dalvavel.ui;

import com.dalvavel.DalvaVel;

import net.minecraft.class_310;
import net.minecraft.class_437;
import net.minecraft.class_442;

public final class UiMode {
	public static void toggle(class_437 current) {
		DalvaVel.editOption("interface_style", DalvaVel.bloodUi() ? "Normal Minecraft" : "Blood UI");
		DalvaVel.changed();
		apply(current);
	}

	public static void apply(class_437 current) {
		class_310 minecraft = class_310.method_1551();
		if (minecraft.field_1687 == null) minecraft.method_1507(new class_442());
		else minecraft.method_1507(null);
	}

	private UiMode() {}
}
