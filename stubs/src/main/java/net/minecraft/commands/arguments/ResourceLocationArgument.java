// Stand-in for the game's net.minecraft.commands.arguments.ResourceLocationArgument: an `ns:path` (or bare path) id argument (written from the mod's call sites).
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.resources.ResourceLocation;

public final class ResourceLocationArgument implements ArgumentType<ResourceLocation> {
    private ResourceLocationArgument() {
    }

    public static ResourceLocationArgument id() {
        return new ResourceLocationArgument();
    }

    public static ResourceLocation getId(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, ResourceLocation.class);
    }

    /** A bare path takes the minecraft namespace. */
    @Override
    public ResourceLocation parse(StringReader reader) throws CommandSyntaxException {
        String token = reader.readUnquotedString();
        ResourceLocation id = token.isEmpty() ? null : ResourceLocation.tryParse(token);
        if (id == null) {
            throw new CommandSyntaxException("Invalid ID: '" + token + "'");
        }
        return id;
    }
}
