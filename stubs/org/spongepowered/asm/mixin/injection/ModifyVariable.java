// Stand-in for Mixin's @ModifyVariable: replaces a local or argument of the target method.
package org.spongepowered.asm.mixin.injection;

public @interface ModifyVariable {
    String[] method();
    At at();
    boolean argsOnly() default false;
}
