// Stand-in for Minecraft's ParticleType (class_2396): a particle kind; simple kinds are their own effect.
package net.minecraft;

public class class_2396<T extends class_2394> implements class_2394 {
    public class_2396<?> method_10295() { return this; }
}
