/*
 * Builds a tooltip from the plain string of text, restyled through UiTypeface.styled, so any
 * styling already on text is not carried over.
 */
package com.dalvavel.ui;

import net.minecraft.class_2561;
import net.minecraft.class_7919;

public final class UiHints {
	public static class_7919 tip(class_2561 text) {
		return class_7919.method_47407(UiTypeface.styled(text.getString(), false));
	}
	private UiHints() {}
}
