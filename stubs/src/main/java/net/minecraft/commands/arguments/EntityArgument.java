// Stand-in for the game's net.minecraft.commands.arguments.EntityArgument: the players argument, a name or @a/@s/@p (written from the mod's call sites).
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/** Parses to the selector text (standing in for the game's EntitySelector); players are found when read. */
public final class EntityArgument implements ArgumentType<String> {
    private EntityArgument() {
    }

    public static EntityArgument players() {
        return new EntityArgument();
    }

    /** @s is the source's player; @p that player, else the first one online. */
    public static Collection<ServerPlayer> getPlayers(CommandContext<CommandSourceStack> context, String name)
            throws CommandSyntaxException {
        MinecraftServer server = context.getSource().getServer();
        ServerPlayer self = context.getSource().getPlayer();
        String selector = context.getArgument(name, String.class);
        List<ServerPlayer> players = switch (selector) {
            case "@a" -> List.copyOf(server.getPlayers());
            case "@s" -> Stream.ofNullable(self).toList();
            case "@p" -> self != null ? List.of(self) : server.getPlayers().stream().limit(1).toList();
            default -> Stream.ofNullable(server.getPlayerByName(selector)).toList();
        };
        if (players.isEmpty()) {
            throw new CommandSyntaxException("No player was found");
        }
        return players;
    }

    @Override
    public String parse(StringReader reader) throws CommandSyntaxException {
        String token = reader.readUnquotedString();
        if (token.isEmpty() || token.startsWith("@") && !List.of("@a", "@s", "@p").contains(token)) {
            throw new CommandSyntaxException("Invalid player selector: '" + token + "'");
        }
        return token;
    }
}
