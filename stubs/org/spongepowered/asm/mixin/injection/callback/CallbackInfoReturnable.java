// Stand-in for Mixin's CallbackInfoReturnable: holds the target's return value; setting one cancels.
package org.spongepowered.asm.mixin.injection.callback;

public class CallbackInfoReturnable<R> extends CallbackInfo {
    private R value;

    public CallbackInfoReturnable(R value) { this.value = value; }
    public R getReturnValue() { return value; }
    public void setReturnValue(R value) { this.value = value; cancel(); }
}
