// Stand-in for Mojang's serialization library com.mojang.serialization.MapCodec: one field of a JSON object (written from the mod's call sites).
package com.mojang.serialization;

import com.google.gson.JsonObject;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.function.BiConsumer;
import java.util.function.Function;

public final class MapCodec<A> {
    private final Function<JsonObject, DataResult<A>> decoder;
    private final BiConsumer<A, JsonObject> encoder;

    MapCodec(Function<JsonObject, DataResult<A>> decoder, BiConsumer<A, JsonObject> encoder) {
        this.decoder = decoder;
        this.encoder = encoder;
    }

    public DataResult<A> decode(JsonObject object) {
        return decoder.apply(object);
    }

    public void encode(A value, JsonObject object) {
        encoder.accept(value, object);
    }

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }
}
