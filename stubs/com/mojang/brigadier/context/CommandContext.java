// Stand-in for Brigadier's CommandContext: carries the command source to the running command.
package com.mojang.brigadier.context;

public class CommandContext<S> {
    private final S source;

    public CommandContext(S source) { this.source = source; }
    public S getSource() { return source; }
}
