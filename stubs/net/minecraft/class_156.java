// Stand-in for Minecraft's Util (class_156): millisecond clock and the operating system (class_158), whose open() is a no-op here.
package net.minecraft;

import java.io.File;

public final class class_156 {
    public enum class_158 {
        field_1133;

        public void method_672(File file) {}
    }

    public static long method_658() { return System.nanoTime() / 1_000_000L; }
    public static class_158 method_668() { return class_158.field_1133; }

    private class_156() {}
}
