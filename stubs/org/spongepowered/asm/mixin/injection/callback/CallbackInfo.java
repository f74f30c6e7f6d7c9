// Stand-in for Mixin's CallbackInfo: lets an injected callback cancel the target method.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfo {
    private boolean cancelled;

    /**
     * Always cancels here; Mixin throws when the injection is not cancellable.
     */
    public void cancel() { cancelled = true; }
    public boolean isCancelled() { return cancelled; }
}
