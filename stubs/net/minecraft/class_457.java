// Stand-in for Minecraft's AdvancementsScreen (class_457): shell screen that draws its title; closing returns to its parent.
package net.minecraft;

public class class_457 extends StandinShell {
    public class_457(class_632 advancements, class_437 parent) { super("gui.advancements", parent); }
}
