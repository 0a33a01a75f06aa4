// Stand-in for the game's net.minecraft.world.item.Rarity: how rare an item is.
package net.minecraft.world.item;

public enum Rarity {
    COMMON,
    UNCOMMON,
    RARE,
    EPIC
}
