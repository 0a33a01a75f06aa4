// Stand-in for the game's net.minecraft.network.codec.StreamCodec: writes a value to and reads it from a buffer.
package net.minecraft.network.codec;

import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * The game's StreamCodec also offers map, apply and composite overloads for more fields; this stub
 * keeps only of and a two-field composite.
 */
public interface StreamCodec<B, V> {
    V decode(B buf);

    void encode(B buf, V value);

    static <B, V> StreamCodec<B, V> of(final BiConsumer<B, V> encoder, final Function<B, V> decoder) {
        return new StreamCodec<>() {
            @Override
            public V decode(final B buf) {
                return decoder.apply(buf);
            }

            @Override
            public void encode(final B buf, final V value) {
                encoder.accept(buf, value);
            }
        };
    }

    /** two fields, written and read in the given order */
    static <B, C, T1, T2> StreamCodec<B, C> composite(final StreamCodec<? super B, T1> codec1, final Function<C, T1> getter1,
                                                      final StreamCodec<? super B, T2> codec2, final Function<C, T2> getter2,
                                                      final BiFunction<T1, T2, C> factory) {
        return of((buf, value) -> {
            codec1.encode(buf, getter1.apply(value));
            codec2.encode(buf, getter2.apply(value));
        }, buf -> factory.apply(codec1.decode(buf), codec2.decode(buf)));
    }
}
