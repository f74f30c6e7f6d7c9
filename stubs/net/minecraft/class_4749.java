// Stand-in for Minecraft's MultiplayerWarningScreen (class_4749): shell screen that draws its title; closing returns to its parent.
package net.minecraft;

public class class_4749 extends StandinShell {
    public class_4749(class_437 parent) { super("multiplayerWarning.header", parent); }
}
