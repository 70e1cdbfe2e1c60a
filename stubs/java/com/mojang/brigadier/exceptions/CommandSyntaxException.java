// Stand-in for brigadier's CommandSyntaxException.
package com.mojang.brigadier.exceptions;

/** A command could not be parsed or run; the message is plain text. */
public class CommandSyntaxException extends Exception {
    private static final long serialVersionUID = 1L;

    public CommandSyntaxException(String message) {
        super(message);
    }
}
