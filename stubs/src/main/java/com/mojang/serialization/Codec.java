// Stand-in for Mojang's serialization library com.mojang.serialization.Codec: decodes/encodes Gson JSON (written from the mod's call sites).
package com.mojang.serialization;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

/**
 * Only Gson JSON here; the library's Codec works through any DynamicOps.
 */
public interface Codec<A> {
    /**
     * Only JSON true or false passes; through JsonOps the library also reads a number, nonzero as
     * true.
     */
    Codec<Boolean> BOOL = of(json -> json.isJsonPrimitive() && json.getAsJsonPrimitive().isBoolean()
            ? DataResult.success(json.getAsBoolean()) : DataResult.error("Not a boolean: " + json), JsonPrimitive::new);
    Codec<String> STRING = of(json -> json.isJsonPrimitive() && json.getAsJsonPrimitive().isString()
            ? DataResult.success(json.getAsString()) : DataResult.error("Not a string: " + json), JsonPrimitive::new);

    /** A wrong type or invalid value is an error, never a default. */
    DataResult<A> parse(JsonElement json);

    JsonElement encode(A value);

    static <A> Codec<A> of(Function<JsonElement, DataResult<A>> decoder, Function<A, JsonElement> encoder) {
        return new Codec<>() {
            @Override
            public DataResult<A> parse(JsonElement json) {
                return decoder.apply(json);
            }

            @Override
            public JsonElement encode(A value) {
                return encoder.apply(value);
            }
        };
    }

    /** Missing or JSON null is empty; a present but invalid value is an error naming the field. */
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return new MapCodec<>(object -> {
            JsonElement json = object.get(name);
            if (json == null || json.isJsonNull()) {
                return DataResult.success(Optional.empty());
            }
            DataResult<A> result = parse(json);
            return result.error().isPresent()
                    ? DataResult.error("Field '" + name + "': " + result.error().get()) : result.map(Optional::of);
        }, (value, object) -> value.ifPresent(v -> object.add(name, encode(v))));
    }

    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        MapCodec<Optional<A>> field = optionalFieldOf(name);
        // Encoding always writes the field; the library leaves it out when the value equals the
        // default.
        return new MapCodec<>(object -> field.decode(object).map(value -> value.orElse(defaultValue)),
                (value, object) -> object.add(name, encode(value)));
    }

    default Codec<List<A>> listOf() {
        return of(json -> {
            if (!json.isJsonArray()) {
                return DataResult.error("Not a list: " + json);
            }
            List<A> list = new ArrayList<>();
            for (JsonElement element : json.getAsJsonArray()) {
                DataResult<A> result = parse(element);
                if (result.error().isPresent()) {
                    return DataResult.error("Element " + list.size() + ": " + result.error().get());
                }
                list.add(result.getOrThrow());
            }
            return DataResult.success(List.copyOf(list));
        }, list -> {
            JsonArray array = new JsonArray();
            list.forEach(value -> array.add(encode(value)));
            return array;
        });
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(json -> parse(json).map(to), value -> encode(from.apply(value)));
    }
}
