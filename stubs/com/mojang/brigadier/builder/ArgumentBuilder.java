// Stand-in for Brigadier's ArgumentBuilder: a command node with its children and the command it runs.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;

import java.util.ArrayList;
import java.util.List;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private Command<S> command;

    protected abstract T getThis();

    /**
     * Unlike Brigadier, which merges same-named children, this stub keeps duplicates and getChild
     * finds the first.
     */
    public T then(ArgumentBuilder<S, ?> child) { children.add(child); return getThis(); }
    public T executes(Command<S> command) { this.command = command; return getThis(); }
    public Command<S> getCommand() { return command; }

    public ArgumentBuilder<S, ?> getChild(String literal) {
        for (ArgumentBuilder<S, ?> c : children) if (c instanceof LiteralArgumentBuilder<?> l && l.getLiteral().equals(literal)) return c;
        return null;
    }
}
