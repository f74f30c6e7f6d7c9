// Stand-in for Minecraft's GameMenuScreen (class_433): the pause screen, with or without its menu.
package net.minecraft;

public class class_433 extends class_437 {
    private final boolean showMenu;

    public class_433(boolean showMenu) { super(class_2561.method_43471("menu.game")); this.showMenu = showMenu; }

    public boolean method_53558() { return showMenu; }
}
