// Stand-in for Brigadier's CommandSyntaxException: an unknown or failing command line.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) { super(message); }
}
