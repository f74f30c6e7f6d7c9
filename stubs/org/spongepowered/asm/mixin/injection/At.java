// Stand-in for Mixin's @At: the injection point (HEAD, TAIL, RETURN, INVOKE with a target).
package org.spongepowered.asm.mixin.injection;

public @interface At {
    String value();
    String target() default "";
}
