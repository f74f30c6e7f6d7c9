// Stand-in for Minecraft's ClientChunkManager (class_631): the loaded chunk count, set by the host.
package net.minecraft;

public class class_631 {
    public int loaded;

    public int method_14151() { return loaded; }
}
