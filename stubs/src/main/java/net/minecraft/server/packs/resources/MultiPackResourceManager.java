// Stand-in for the game's net.minecraft.server.packs.resources.MultiPackResourceManager: one side (assets or data) of a stack of pack folders.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.stream.Stream;

import net.minecraft.resources.ResourceLocation;

public class MultiPackResourceManager implements ResourceManager {
    /** each pack's {@code assets} or {@code data} folder, bottom pack first */
    private final List<Path> roots;

    /**
     * Takes plain pack folders and the name of the side's folder; the game's constructor takes a
     * PackType and a list of PackResources.
     */
    public MultiPackResourceManager(final List<Path> packs, final String side) {
        this.roots = packs.stream().map(pack -> pack.resolve(side)).filter(Files::isDirectory).toList();
    }

    @Override
    public Map<ResourceLocation, Resource> listResources(final String path, final Predicate<ResourceLocation> filter) {
        final Map<ResourceLocation, Resource> found = new TreeMap<>();
        for (final Path root : roots) {
            try (Stream<Path> namespaces = Files.list(root)) {
                for (final Path namespace : namespaces.toList()) {
                    final Path folder = namespace.resolve(path);
                    if (!Files.isDirectory(folder)) {
                        continue;
                    }
                    try (Stream<Path> files = Files.walk(folder)) {
                        files.filter(Files::isRegularFile).forEach(file -> {
                            final ResourceLocation id = ResourceLocation.tryParse(namespace.getFileName().toString().replace("/", "")
                                    + ":" + namespace.relativize(file).toString().replace('\\', '/'));
                            // a file whose name is no valid id is not seen, as in the game
                            if (id != null && filter.test(id)) {
                                found.put(id, new Resource(file));
                            }
                        });
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return found;
    }

    @Override
    public Optional<Resource> getResource(final ResourceLocation location) {
        for (final Path root : roots.reversed()) {
            final Path file = root.resolve(location.getNamespace()).resolve(location.getPath());
            if (Files.isRegularFile(file)) {
                return Optional.of(new Resource(file));
            }
        }
        return Optional.empty();
    }
}
