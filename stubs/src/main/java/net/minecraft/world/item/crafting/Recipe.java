// Stand-in for the game's net.minecraft.world.item.crafting.Recipe: ingredients and a result.
package net.minecraft.world.item.crafting;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;

/** {@code T} is the recipe's input type, unused by the stand-in. */
public interface Recipe<T> {
    NonNullList<Ingredient> getIngredients();

    ItemStack getResultItem(HolderLookup.Provider registries);
}
