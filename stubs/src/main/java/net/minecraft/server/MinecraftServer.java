// Stand-in for the game's net.minecraft.server.MinecraftServer: the integrated server, with its players, level, data and commands.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.crafting.RecipeManager;

public class MinecraftServer {
    private final List<ServerPlayer> players = new ArrayList<>();
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private final RecipeManager recipes = new RecipeManager();
    private RegistryAccess loaded = RegistryAccess.of(List.of());
    private List<AdvancementHolder> advancements = List.of();

    /** stays the same object across reloads and answers from the registries loaded last */
    private final RegistryAccess registryAccess = new RegistryAccess() {
        @Override
        public <E> Optional<Registry<E>> registry(final ResourceKey<? extends Registry<? extends E>> key) {
            return loaded.registry(key);
        }

        @Override
        public <T> Optional<HolderLookup.RegistryLookup<T>> lookup(final ResourceKey<? extends Registry<? extends T>> key) {
            return loaded.lookup(key);
        }
    };
    private final ServerLevel level = new ServerLevel(registryAccess, recipes);

    public List<ServerPlayer> getPlayers() {
        return players;
    }

    @Nullable
    public ServerPlayer getPlayerByName(final String name) {
        return players.stream().filter(player -> player.getScoreboardName().equals(name)).findFirst().orElse(null);
    }

    /**
     * Gives the dispatcher itself; the game's getCommands returns a Commands object that holds the
     * dispatcher.
     */
    public CommandDispatcher<CommandSourceStack> getCommands() {
        return commands;
    }

    public RecipeManager getRecipeManager() {
        return recipes;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public ServerLevel overworld() {
        return level;
    }

    /**
     * A plain list here; the game's getAdvancements returns a ServerAdvancementManager.
     */
    public List<AdvancementHolder> getAdvancements() {
        return advancements;
    }

    /** what a data reload found */
    public void setData(final RegistryAccess registries, final List<AdvancementHolder> advancements) {
        this.loaded = registries;
        this.advancements = advancements;
    }
}
