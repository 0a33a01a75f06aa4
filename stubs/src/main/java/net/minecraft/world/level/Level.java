// Stand-in for the game's net.minecraft.world.level.Level: a world, with its side, registries and recipes.
package net.minecraft.world.level;

import net.minecraft.core.RegistryAccess;
import net.minecraft.world.item.crafting.RecipeManager;

/**
 * Recipes come from the constructor; in the game, Level's subclasses supply getRecipeManager.
 */
public abstract class Level {
    private final boolean clientSide;
    private final RegistryAccess registries;
    private final RecipeManager recipes;

    protected Level(boolean clientSide, RegistryAccess registries, RecipeManager recipes) {
        this.clientSide = clientSide;
        this.registries = registries;
        this.recipes = recipes;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    public RegistryAccess registryAccess() {
        return registries;
    }

    public RecipeManager getRecipeManager() {
        return recipes;
    }
}
