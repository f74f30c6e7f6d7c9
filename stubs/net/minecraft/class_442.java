// Stand-in for Minecraft's TitleScreen (class_442): shell screen that draws its title.
package net.minecraft;

public class class_442 extends StandinShell {
    public class_442() { super("narrator.screen.title", null); }
}
