// Stand-in for Mixin's @Shadow: marks a member that exists in the target class.
package org.spongepowered.asm.mixin;

public @interface Shadow {}
