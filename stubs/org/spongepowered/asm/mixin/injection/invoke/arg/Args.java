// Stand-in for Mixin's Args: the argument list of a call rewritten by @ModifyArgs.
package org.spongepowered.asm.mixin.injection.invoke.arg;

public class Args {
    private final Object[] values;

    public Args(Object... values) { this.values = values; }
    @SuppressWarnings("unchecked")
    public <T> T get(int index) { return (T) values[index]; }
    public void set(int index, Object value) { values[index] = value; }
}
