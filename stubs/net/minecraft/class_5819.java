// Stand-in for Minecraft's Random (class_5819): a seeded random source; no draws are needed by callers.
package net.minecraft;

public interface class_5819 {
    static class_5819 method_43049(long seed) { return new class_5819() {}; }
}
