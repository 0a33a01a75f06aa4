// Stand-in for the game's net.minecraft.network.RegistryFriendlyByteBuf: the payload buffer.
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
}
