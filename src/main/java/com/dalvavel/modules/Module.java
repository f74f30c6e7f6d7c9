/*
 * Immutable descriptor of a toggleable feature: id, display name, category, description, default
 * state and a HUD flag.
 */
package com.dalvavel.modules;

public record Module(String id, String name, String category, String description, boolean defaultEnabled, boolean hud) {}
