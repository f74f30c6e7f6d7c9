// Stand-in for Minecraft's OptionsScreen (class_429): shell screen that draws its title; closing returns to its parent.
package net.minecraft;

public class class_429 extends StandinShell {
    public class_429(class_437 parent, class_315 options) { super("options.title", parent); }
}
