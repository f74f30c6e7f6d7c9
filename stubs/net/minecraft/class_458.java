// Stand-in for Minecraft's KeybindsScreen (class_458): shell screen that draws its title; closing returns to its parent.
package net.minecraft;

public class class_458 extends StandinShell {
    public class_458(class_437 parent, class_315 options) { super("controls.keybinds.title", parent); }
}
