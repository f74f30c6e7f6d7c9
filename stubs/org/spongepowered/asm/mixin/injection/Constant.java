// Stand-in for Mixin's @Constant: present only so MixinExtras' annotations can be read by javac.
package org.spongepowered.asm.mixin.injection;

public @interface Constant {}
