// Stand-in for Mixin's @Accessor: names the target field an accessor interface method reads.
package org.spongepowered.asm.mixin.gen;

public @interface Accessor {
    String value() default "";
}
