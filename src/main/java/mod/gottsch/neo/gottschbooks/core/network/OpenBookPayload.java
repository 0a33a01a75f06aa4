/*
 * Carries a book id and an entry name from server to client under the fixed
 * "gottschbooks:open_book" type, which type() reports for every instance.
 */
package mod.gottsch.neo.gottschbooks.core.network;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

/**
 * Server → client: open the named book on its named entry.
 */
public record OpenBookPayload(ResourceLocation book, String entry) implements CustomPacketPayload {

    public static final CustomPacketPayload.Type<OpenBookPayload> TYPE = new CustomPacketPayload.Type<>(
            ResourceLocation.fromNamespaceAndPath("gottschbooks", "open_book"));

    /**
     * The encoder writes the book id, then the entry as UTF-8, and the decoder reads them back in
     * that order into the constructor. Reordering or adding a field changes the wire format on
     * both sides.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, OpenBookPayload> STREAM_CODEC = StreamCodec.composite(
            ResourceLocation.STREAM_CODEC, OpenBookPayload::book,
            ByteBufCodecs.STRING_UTF8, OpenBookPayload::entry,
            OpenBookPayload::new);

    @Override
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
