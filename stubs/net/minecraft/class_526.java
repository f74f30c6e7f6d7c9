// Stand-in for Minecraft's SelectWorldScreen (class_526): shell screen that draws its title; closing returns to its parent.
package net.minecraft;

public class class_526 extends StandinShell {
    public class_526(class_437 parent) { super("selectWorld.title", parent); }
}
