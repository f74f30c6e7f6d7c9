// Stand-in for Mixin's @Mixin: names the target classes; nothing applies mixins outside the real game.
package org.spongepowered.asm.mixin;

public @interface Mixin {
    Class<?>[] value() default {};
    String[] targets() default {};
    int priority() default 1000;
}
