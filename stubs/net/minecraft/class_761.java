// Stand-in for Minecraft's WorldRenderer (class_761): mixin target shell.
package net.minecraft;

public class class_761 {
    public String method_3289() { return ""; }
}
