// Stand-in for Mojang's serialization library com.mojang.serialization.codecs.RecordCodecBuilder: builds a JSON-object codec from fields (written from the mod's call sites).
package com.mojang.serialization.codecs;

import com.google.gson.JsonObject;
import com.mojang.datafixers.kinds.App;
import com.mojang.datafixers.util.Function4;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.MapCodec;

import java.util.function.BiConsumer;
import java.util.function.Function;

/** Decodes an F from a JSON object and writes the fields of an O into one. */
public final class RecordCodecBuilder<O, F> implements App<RecordCodecBuilder.Mu<O>, F> {
    private final Function<JsonObject, DataResult<F>> decoder;
    private final BiConsumer<O, JsonObject> encoder;

    private RecordCodecBuilder(Function<JsonObject, DataResult<F>> decoder, BiConsumer<O, JsonObject> encoder) {
        this.decoder = decoder;
        this.encoder = encoder;
    }

    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>(codec::decode, (o, object) -> codec.encode(getter.apply(o), object));
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends App<Mu<O>, O>> builder) {
        RecordCodecBuilder<O, O> record = (RecordCodecBuilder<O, O>) builder.apply(new Instance<>());
        return Codec.of(json -> json.isJsonObject() ? record.decoder.apply(json.getAsJsonObject())
                : DataResult.error("Not a JSON object: " + json), value -> {
            JsonObject object = new JsonObject();
            record.encoder.accept(value, object);
            return object;
        });
    }

    /** The kind of builders over O. */
    public static final class Mu<O> {
        private Mu() {
        }
    }

    public static final class Instance<O> {
        private Instance() {
        }

        public <T1, T2, T3, T4> P4<O, T1, T2, T3, T4> group(RecordCodecBuilder<O, T1> t1,
                RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4) {
            return new P4<>(t1, t2, t3, t4);
        }
    }

    /** Stands for datafixers' Products.P4: four fields awaiting the function that combines them. */
    public record P4<O, T1, T2, T3, T4>(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2,
            RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4) {
        /** Decodes the fields in order (the first error wins); encodes all of them. */
        public <R> RecordCodecBuilder<O, R> apply(Instance<O> instance, Function4<T1, T2, T3, T4, R> function) {
            return new RecordCodecBuilder<>(object -> t1.decoder.apply(object).flatMap(v1 ->
                    t2.decoder.apply(object).flatMap(v2 -> t3.decoder.apply(object).flatMap(v3 ->
                            t4.decoder.apply(object).map(v4 -> function.apply(v1, v2, v3, v4))))),
                    t1.encoder.andThen(t2.encoder).andThen(t3.encoder).andThen(t4.encoder));
        }
    }
}
