// Stand-in for the game's net.minecraft.world.InteractionHand: which hand a player uses.
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND,
    OFF_HAND
}
