// Stand-in for Minecraft's ResourcePackProfile (class_3288): a pack's display name and whether it is pinned.
package net.minecraft;

public record class_3288(class_2561 name, boolean pinned) {
    public class_2561 method_14457() { return name; }
    public boolean method_14464() { return pinned; }
}
