/*
 * Checks that OpenBookPayload's stream codec round-trips, and that its wire order is the book id
 * first and the entry string second, by reading a separate encoding with the field codecs one at a
 * time.
 */
package mod.gottsch.neo.gottschbooks.core.network;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.ResourceLocation;

class OpenBookPayloadTest {
    /** the payload crosses the wire as book, then entry, and decodes to itself */
    @Test
    void roundTripsBookThenEntry() {
        final OpenBookPayload payload = new OpenBookPayload(ResourceLocation.parse("cmd:man"), "beta#far");
        final RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        OpenBookPayload.STREAM_CODEC.encode(buf, payload);
        assertEquals(payload, OpenBookPayload.STREAM_CODEC.decode(buf));
        // A second encoding, so the field-by-field reads below start at the payload's first byte.
        final RegistryFriendlyByteBuf wire = new RegistryFriendlyByteBuf();
        OpenBookPayload.STREAM_CODEC.encode(wire, payload);
        assertEquals(payload.book(), ResourceLocation.STREAM_CODEC.decode(wire));
        // Any other field order would make these reads disagree.
        assertEquals("beta#far", ByteBufCodecs.STRING_UTF8.decode(wire));
    }
}
