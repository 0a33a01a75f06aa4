// Stand-in for the NeoForge loader's net.neoforged.neoforge.network.PacketDistributor: sends payloads to players.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    /**
     * Reports each payload as delivered; one for this client's player crosses the wire to its handler.
     */
    public static void sendToPlayer(final ServerPlayer player, final CustomPacketPayload payload, final CustomPacketPayload... payloads) {
        send(player, payload);
        for (final CustomPacketPayload more : payloads) {
            send(player, more);
        }
    }

    private static void send(final ServerPlayer player, final CustomPacketPayload payload) {
        final var registration = PayloadRegistrar.TO_CLIENT.get(payload.type().id());
        if (registration == null) {
            throw new IllegalStateException("unregistered payload " + payload.type().id());
        }
        System.out.println("[payload] " + payload.type().id() + " delivered to " + player.getScoreboardName());
        final Minecraft client = Minecraft.getInstance();
        // Delivery happens only when the local client's player has the same name; the loader
        // instead sends every payload over that player's own connection.
        if (client.player != null && client.player.getScoreboardName().equals(player.getScoreboardName())) {
            registration.deliver(payload, () -> client.player);
        }
    }
}
