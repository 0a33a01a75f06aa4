// Stand-in for the game's net.minecraft.server.packs.resources.PreparableReloadListener: runs on every resource reload.
package net.minecraft.server.packs.resources;

public interface PreparableReloadListener {
    void reload(ResourceManager manager);
}
