// Stand-in for Mojang's brigadier com.mojang.brigadier.CommandDispatcher: registers command trees, parses and runs command lines (written from the mod's call sites).
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, source -> true, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /** Runs the command {@code input} (nodes split by single spaces) ends on; a bad argument throws its own error. */
    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        CommandSyntaxException[] failure = new CommandSyntaxException[1];
        Command<S> command = root.descend(new StringReader(input), source, arguments, failure);
        if (command == null) {
            throw failure[0] != null ? failure[0] : new CommandSyntaxException("Unknown or incomplete command");
        }
        return command.run(new CommandContext<>(source, arguments));
    }
}
