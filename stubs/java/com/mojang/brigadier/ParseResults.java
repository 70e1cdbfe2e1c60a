// Stand-in for brigadier's ParseResults.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.Map;

/** Outcome of {@link CommandDispatcher#parse}; only the dispatcher looks inside. */
public class ParseResults<S> {
    /**
     * Brigadier's own ParseResults holds a context builder, reader and exception map instead of
     * these fields.
     */
    final String input;
    final S source;
    final CommandNode<S> node;
    final Map<String, Object> arguments;
    final CommandSyntaxException error;

    ParseResults(String input, S source, CommandNode<S> node, Map<String, Object> arguments, CommandSyntaxException error) {
        this.input = input;
        this.source = source;
        this.node = node;
        this.arguments = arguments;
        this.error = error;
    }
}
