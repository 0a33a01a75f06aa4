// Stand-in for Mojang's serialization library com.mojang.serialization.DataResult: a decoded value or an error message (written from the mod's call sites).
package com.mojang.serialization;

import java.util.Optional;
import java.util.function.Function;

/**
 * Holds either a value or an error message, never both, unlike the library's DataResult, whose
 * errors can also carry a partial result.
 */
public final class DataResult<A> {
    private final A value;
    private final String message;

    private DataResult(A value, String message) {
        this.value = value;
        this.message = message;
    }

    public static <A> DataResult<A> success(A value) {
        return new DataResult<>(value, null);
    }

    public static <A> DataResult<A> error(String message) {
        return new DataResult<>(null, message);
    }

    public Optional<A> result() {
        return message == null ? Optional.ofNullable(value) : Optional.empty();
    }

    public Optional<String> error() {
        return Optional.ofNullable(message);
    }

    public A getOrThrow() {
        if (message != null) {
            throw new IllegalStateException(message);
        }
        return value;
    }

    public <B> DataResult<B> map(Function<? super A, ? extends B> function) {
        return message == null ? success(function.apply(value)) : error(message);
    }

    public <B> DataResult<B> flatMap(Function<? super A, DataResult<B>> function) {
        return message == null ? function.apply(value) : error(message);
    }
}
