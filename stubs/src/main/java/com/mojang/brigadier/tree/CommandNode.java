// Stand-in for Mojang's brigadier com.mojang.brigadier.tree.CommandNode: a literal or argument node of the command tree (written from the mod's call sites).
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

import javax.annotation.Nullable;

/** A literal node when its type is null, else an argument node. */
public final class CommandNode<S> {
    private final String name;
    @Nullable
    private final ArgumentType<?> type;
    private final Predicate<S> requirement;
    @Nullable
    private final Command<S> command;
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();

    public CommandNode(String name, @Nullable ArgumentType<?> type, Predicate<S> requirement, @Nullable Command<S> command) {
        this.name = name;
        this.type = type;
        this.requirement = requirement;
        this.command = command;
    }

    public void addChild(CommandNode<S> child) {
        children.put(child.name, child);
    }

    /**
     * Parses the rest of the line through the children {@code source} may use, into {@code arguments}.
     * Returns the command of the node the line ends on, or null; {@code failure[0]} keeps the last argument error.
     */
    @Nullable
    public Command<S> descend(StringReader reader, S source, Map<String, Object> arguments,
            CommandSyntaxException[] failure) {
        if (!reader.canRead()) {
            return command;
        }
        if (!name.isEmpty()) {
            if (reader.peek() != ' ') {
                return null;
            }
            reader.skip();
        }
        int start = reader.getCursor();
        for (CommandNode<S> child : children.values()) {
            reader.setCursor(start);
            try {
                if (child.requirement.test(source) && child.parse(reader, arguments)) {
                    Command<S> found = child.descend(reader, source, arguments, failure);
                    if (found != null) {
                        return found;
                    }
                    if (child.type != null) {
                        arguments.remove(child.name);
                    }
                }
            } catch (CommandSyntaxException e) {
                failure[0] = e;
            }
        }
        return null;
    }

    private boolean parse(StringReader reader, Map<String, Object> arguments) throws CommandSyntaxException {
        if (type != null) {
            arguments.put(name, type.parse(reader));
            return true;
        }
        String rest = reader.getRemaining();
        if (!rest.startsWith(name) || rest.length() > name.length() && rest.charAt(name.length()) != ' ') {
            return false;
        }
        reader.setCursor(reader.getCursor() + name.length());
        return true;
    }
}
