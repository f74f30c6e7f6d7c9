// Stand-in for Minecraft's MultiplayerScreen (class_500): shell screen that draws its title; closing returns to its parent.
package net.minecraft;

public class class_500 extends StandinShell {
    protected final class_437 field_3049;

    public class_500(class_437 parent) { super("multiplayer.title", parent); field_3049 = parent; }
}
