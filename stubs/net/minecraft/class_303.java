// Stand-in for Minecraft's ChatHudLine (class_303) and its Visible line (class_7590); signature and indicator are left untyped.
package net.minecraft;

public record class_303(int comp_892, class_2561 comp_893, Object comp_915, Object comp_894) {
    public record class_7590(boolean comp_898) {}
}
