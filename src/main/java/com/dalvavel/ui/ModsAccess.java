/*
 * Opens an installed-mods screen. When the modmenu mod is loaded, its screen is built reflectively
 * with the parent as constructor argument; otherwise, or on any reflective or linkage failure,
 * InstalledModsScreen is shown.
 */
package com.dalvavel.ui;

import com.dalvavel.DalvaVel;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_310;
import net.minecraft.class_437;

public final class ModsAccess {
	/**
	 * Limits the failure warning to one log per run.
	 */
	private static boolean warned;
	public static void open(class_437 parent) {
		if (FabricLoader.getInstance().isModLoaded("modmenu")) {
			try {
				Class<?> screen = Class.forName("com.terraformersmc.modmenu.gui.ModsScreen", true, ModsAccess.class.getClassLoader());
				// If the instance is not a class_437, control also falls through to the built-in
				// list.
				if (screen.getConstructor(class_437.class).newInstance(parent) instanceof class_437 mods) {
					class_310.method_1551().method_1507(mods);
					return;
				}
			} catch (ReflectiveOperationException | LinkageError exception) {
				if (!warned) {
					DalvaVel.LOG.warn("Optional Mod Menu screen could not open; using the built-in installed-mod list", exception);
					warned = true;
				}
			}
		}
		class_310.method_1551().method_1507(new InstalledModsScreen(parent));
	}
	private ModsAccess() {}
}
