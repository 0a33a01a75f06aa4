// Stand-in for the game's net.minecraft.resources.ResourceLocation: a validated namespace:path id (written from the mod's call sites).
package net.minecraft.resources;

import java.util.regex.Pattern;

import javax.annotation.Nullable;

import net.minecraft.ResourceLocationException;

import com.google.gson.JsonPrimitive;
import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

public final class ResourceLocation implements Comparable<ResourceLocation> {
    public static final String DEFAULT_NAMESPACE = "minecraft";
    private static final Pattern NAMESPACE = Pattern.compile("[a-z0-9_.-]+");
    private static final Pattern PATH = Pattern.compile("[a-z0-9_./-]*");

    public static final Codec<ResourceLocation> CODEC = Codec.of(json -> {
        if (!json.isJsonPrimitive() || !json.getAsJsonPrimitive().isString()) {
            return DataResult.error("not a resource location: " + json);
        }
        final ResourceLocation id = tryParse(json.getAsString());
        return id == null ? DataResult.error("not a valid resource location: " + json.getAsString()) : DataResult.success(id);
    }, id -> new JsonPrimitive(id.toString()));

    public static final StreamCodec<FriendlyByteBuf, ResourceLocation> STREAM_CODEC = StreamCodec.of(
            (buf, id) -> buf.writeUtf(id.toString()), buf -> parse(buf.readUtf()));

    private final String namespace;
    private final String path;

    private ResourceLocation(final String namespace, final String path) {
        this.namespace = namespace;
        this.path = path;
    }

    public static ResourceLocation fromNamespaceAndPath(final String namespace, final String path) {
        if (!NAMESPACE.matcher(namespace).matches() || !PATH.matcher(path).matches()) {
            throw new ResourceLocationException("Non [a-z0-9_.-/] character in resource location: " + namespace + ":" + path);
        }
        return new ResourceLocation(namespace, path);
    }

    public static ResourceLocation withDefaultNamespace(final String path) {
        return fromNamespaceAndPath(DEFAULT_NAMESPACE, path);
    }

    public static ResourceLocation parse(final String location) {
        final int colon = location.indexOf(':');
        return colon < 0 ? withDefaultNamespace(location)
                : fromNamespaceAndPath(colon == 0 ? DEFAULT_NAMESPACE : location.substring(0, colon), location.substring(colon + 1));
    }

    @Nullable
    public static ResourceLocation tryParse(final String location) {
        try {
            return parse(location);
        } catch (ResourceLocationException e) {
            return null;
        }
    }

    public String getNamespace() {
        return namespace;
    }

    public String getPath() {
        return path;
    }

    public ResourceLocation withSuffix(final String suffix) {
        return fromNamespaceAndPath(namespace, path + suffix);
    }

    @Override
    public boolean equals(final Object other) {
        return other instanceof ResourceLocation id && id.namespace.equals(namespace) && id.path.equals(path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }

    @Override
    public int compareTo(final ResourceLocation other) {
        // Orders by the whole "namespace:path" text, so the namespace decides first; the game
        // compares the paths first and the namespaces only on a tie, which gives sorted maps
        // another order.
        return toString().compareTo(other.toString());
    }
}
