// Stand-in for Mixin's @Invoker: names the target method an invoker interface method calls.
package org.spongepowered.asm.mixin.gen;

public @interface Invoker {
    String value() default "";
}
