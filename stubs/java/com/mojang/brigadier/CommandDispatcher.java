// Stand-in for brigadier's CommandDispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestion;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

/**
 * Words are separated by single spaces. Literal children are tried before argument children,
 * in registration order; the first that matches wins (no backtracking).
 */
public class CommandDispatcher<S> {
    private final RootCommandNode<S> root = new RootCommandNode<>();

    /** Registers a top-level literal; registering the same literal again merges its children. */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        // Unlike brigadier, which returns the node it just built, this returns the child stored in
        // the root, which is the merged node when the literal was registered before.
        return (LiteralCommandNode<S>) root.getChild(node.getName());
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        ParseResults<S> parse = parse(input, source);
        if (parse.error != null) throw parse.error;
        if (parse.node.getCommand() == null) throw error("Unknown or incomplete command", input, input.length());
        return parse.node.getCommand().run(new CommandContext<>(source, input, parse.arguments));
    }

    public ParseResults<S> parse(String input, S source) {
        StringReader reader = new StringReader(input);
        Map<String, Object> arguments = new LinkedHashMap<>();
        CommandNode<S> node = root;
        while (reader.canRead()) {
            if (node != root) {
                reader.skip(); // the separating space, guaranteed by the match below
                if (!reader.canRead()) break; // a trailing space is ignored
            }
            int start = reader.getCursor();
            CommandNode<S> next = null;
            CommandSyntaxException argumentError = null;
            for (CommandNode<S> child : visibleChildren(node, source)) {
                reader.setCursor(start);
                if (child instanceof LiteralCommandNode<S> literal) {
                    int end = input.indexOf(' ', start);
                    String word = input.substring(start, end < 0 ? input.length() : end);
                    if (word.equals(literal.getLiteral())) {
                        reader.setCursor(start + word.length());
                        next = child;
                        break;
                    }
                } else if (child instanceof ArgumentCommandNode<S, ?> argument) {
                    try {
                        Object value = argument.getType().parse(reader);
                        if (reader.canRead() && reader.peek() != ' ') {
                            throw error("Incorrect argument for command", input, reader.getCursor());
                        }
                        arguments.put(argument.getName(), value);
                        next = child;
                        break;
                    } catch (CommandSyntaxException e) {
                        if (argumentError == null) argumentError = e;
                    }
                }
            }
            if (next == null) {
                CommandSyntaxException failure = argumentError;
                if (failure == null) {
                    failure = node != root && visibleChildren(node, source).isEmpty()
                        ? error("Incorrect argument for command", input, start)
                        : error("Unknown or incomplete command", input, start);
                }
                return new ParseResults<>(input, source, node, arguments, failure);
            }
            node = next;
        }
        return new ParseResults<>(input, source, node, arguments, null);
    }

    /**
     * Completes the last word of the input: matching literals and the suggestions of argument children
     * (a greedy argument gets the whole rest of the input). Results are de-duplicated and sorted.
     */
    public CompletableFuture<Suggestions> getCompletionSuggestions(ParseResults<S> parse) {
        List<CompletableFuture<Suggestions>> futures = new ArrayList<>();
        collect(root, parse.input, 0, parse.source, new LinkedHashMap<>(), futures);
        return CompletableFuture.allOf(futures.toArray(new CompletableFuture<?>[0])).thenApply(v -> {
            List<String> texts = new ArrayList<>();
            for (CompletableFuture<Suggestions> f : futures) {
                for (Suggestion s : f.join().getList()) {
                    if (!texts.contains(s.getText())) texts.add(s.getText());
                }
            }
            texts.sort(String.CASE_INSENSITIVE_ORDER);
            List<Suggestion> list = new ArrayList<>();
            for (String text : texts) list.add(new Suggestion(text));
            return new Suggestions(list);
        });
    }

    private void collect(CommandNode<S> node, String input, int start, S source, Map<String, Object> arguments,
                         List<CompletableFuture<Suggestions>> out) {
        String rest = input.substring(start);
        boolean lastWord = rest.indexOf(' ') < 0;
        for (CommandNode<S> child : visibleChildren(node, source)) {
            if (child instanceof LiteralCommandNode<S> literal) {
                String name = literal.getLiteral();
                if (lastWord) {
                    if (name.toLowerCase(Locale.ROOT).startsWith(rest.toLowerCase(Locale.ROOT))) {
                        out.add(new SuggestionsBuilder(input, start).suggest(name).buildFuture());
                    }
                } else if (rest.startsWith(name + " ")) {
                    collect(child, input, start + name.length() + 1, source, arguments, out);
                }
            } else if (child instanceof ArgumentCommandNode<S, ?> argument) {
                StringReader reader = new StringReader(input);
                reader.setCursor(start);
                Object value = null;
                boolean parsed;
                try {
                    value = argument.getType().parse(reader);
                    parsed = true;
                } catch (CommandSyntaxException | RuntimeException e) {
                    parsed = false;
                }
                if (lastWord || parsed && !reader.canRead()) {
                    if (argument.getCustomSuggestions() == null) continue;
                    try {
                        out.add(argument.getCustomSuggestions().getSuggestions(
                            new CommandContext<>(source, input, new LinkedHashMap<>(arguments)), new SuggestionsBuilder(input, start)));
                    } catch (CommandSyntaxException e) {
                        // no suggestions from this argument
                    }
                } else if (parsed && reader.peek() == ' ') {
                    Map<String, Object> more = new LinkedHashMap<>(arguments);
                    more.put(argument.getName(), value);
                    collect(child, input, reader.getCursor() + 1, source, more, out);
                }
            }
        }
    }

    private List<CommandNode<S>> visibleChildren(CommandNode<S> node, S source) {
        List<CommandNode<S>> list = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) {
            if (child.canUse(source)) list.add(child);
        }
        list.sort(Comparator.comparingInt(c -> c instanceof LiteralCommandNode ? 0 : 1));
        return list;
    }

    private static CommandSyntaxException error(String message, String input, int cursor) {
        int from = Math.max(0, cursor - 10);
        String context = (from > 0 ? "..." : "") + input.substring(from, cursor);
        return new CommandSyntaxException(message + " at position " + cursor + ": " + context + "<--[HERE]");
    }
}
