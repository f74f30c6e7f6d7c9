// Stand-in for Minecraft's ParticleManager (class_702): mixin target shell.
package net.minecraft;

public class class_702 {
    /**
     * Always empty here; the game gives the particle count.
     */
    public String method_3052() { return ""; }
}
