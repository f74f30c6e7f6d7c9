// Stand-in for Mixin's @ModifyArgs: rewrites the arguments of a call inside the target method.
package org.spongepowered.asm.mixin.injection;

public @interface ModifyArgs {
    String[] method();
    At at();
}
