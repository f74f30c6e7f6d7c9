// Stand-in for Minecraft's StatsScreen (class_447): shell screen that draws its title; closing returns to its parent.
package net.minecraft;

public class class_447 extends StandinShell {
    public class_447(class_437 parent, class_3469 stats) { super("gui.stats", parent); }
}
