// Stand-in for Mixin's @Slice: present only so MixinExtras' annotations can be read by javac.
package org.spongepowered.asm.mixin.injection;

public @interface Slice {}
