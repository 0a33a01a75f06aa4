// Stand-in for the NeoForge loader's net.neoforged.neoforge.network.registration.PayloadRegistrar: records each payload's codec and handler.
package net.neoforged.neoforge.network.registration;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    /** play-to-client payloads by id, as the network knows them */
    public static final Map<ResourceLocation, Registration<?>> TO_CLIENT = new ConcurrentHashMap<>();

    private final String version;

    public PayloadRegistrar(final String version) {
        this.version = version;
    }

    public PayloadRegistrar versioned(final String version) {
        return new PayloadRegistrar(version);
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(final CustomPacketPayload.Type<T> type,
            final StreamCodec<? super RegistryFriendlyByteBuf, T> reader, final IPayloadHandler<T> handler) {
        TO_CLIENT.put(type.id(), new Registration<>(version, reader, handler));
        return this;
    }

    public record Registration<T extends CustomPacketPayload>(String version, StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
                                                              IPayloadHandler<T> handler) {
        /** sends the payload over the wire: encoded, decoded again, then handled */
        @SuppressWarnings("unchecked")
        public void deliver(final CustomPacketPayload payload, final IPayloadContext context) {
            final RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
            codec.encode(buf, (T) payload);
            // Encoding and decoding happen in memory and the handler runs at once, inside the
            // sender's call, rather than after the payload crosses a connection.
            handler.handle(codec.decode(buf), context);
        }
    }
}
