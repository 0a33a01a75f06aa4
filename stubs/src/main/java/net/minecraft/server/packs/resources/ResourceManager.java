// Stand-in for the game's net.minecraft.server.packs.resources.ResourceManager: the files of the loaded packs.
package net.minecraft.server.packs.resources;

import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;

import net.minecraft.resources.ResourceLocation;

public interface ResourceManager {
    /** every file under {@code <ns>/<path>/} whose id passes the filter, the top pack winning */
    Map<ResourceLocation, Resource> listResources(String path, Predicate<ResourceLocation> filter);

    Optional<Resource> getResource(ResourceLocation location);
}
