// Stand-in for the NeoForge loader's net.neoforged.neoforge.registries.NeoForgeRegistries: the loader's own registries.
package net.neoforged.neoforge.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.attachment.AttachmentType;

public final class NeoForgeRegistries {
    /**
     * Only the attachment type registry exists here, of the loader's many registries.
     */
    public static final Registry<AttachmentType<?>> ATTACHMENT_TYPES = new MappedRegistry<>(
            ResourceKey.createRegistryKey(ResourceLocation.fromNamespaceAndPath("neoforge", "attachment_types")));

    private NeoForgeRegistries() {
    }
}
