// Stand-in for Mojang's brigadier com.mojang.brigadier.exceptions.CommandSyntaxException: a command that failed to parse or run (written from the mod's call sites).
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(final String message) {
        super(message);
    }
}
