// Stand-in for the NeoForge loader's net.neoforged.fml.ModContainer: the loader's record of a loaded mod.
package net.neoforged.fml;

public abstract class ModContainer {
    private final String modId;

    protected ModContainer(final String modId) {
        this.modId = modId;
    }

    public String getModId() {
        return modId;
    }
}
