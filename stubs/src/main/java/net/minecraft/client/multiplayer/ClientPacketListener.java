// Stand-in for the game's net.minecraft.client.multiplayer.ClientPacketListener: the client's connection to the server.
package net.minecraft.client.multiplayer;

public class ClientPacketListener {
    private final ClientAdvancements advancements = new ClientAdvancements();

    public ClientAdvancements getAdvancements() {
        return advancements;
    }
}
