// Stand-in for the game's net.minecraft.network.FriendlyByteBuf: a plain growable byte buffer for payloads.
package net.minecraft.network;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

public class FriendlyByteBuf {
    private final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private ByteBuffer reading;

    public FriendlyByteBuf writeUtf(final String text) {
        final byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // The length prefix is a fixed four-byte int, where the game writes a VarInt length and
        // rejects strings over its maximum length.
        written.writeBytes(ByteBuffer.allocate(4).putInt(bytes.length).array());
        written.writeBytes(bytes);
        return this;
    }

    public String readUtf() {
        if (reading == null) {
            reading = ByteBuffer.wrap(written.toByteArray());
        }
        final byte[] bytes = new byte[reading.getInt()];
        reading.get(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public int writtenBytes() {
        return written.size();
    }
}
