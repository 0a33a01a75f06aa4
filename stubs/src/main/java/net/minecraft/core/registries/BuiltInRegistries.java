// Stand-in for the game's net.minecraft.core.registries.BuiltInRegistries: the registries filled at start-up.
package net.minecraft.core.registries;

import java.util.List;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Holds only four of the game's built-in registries, and unlike the game's they are never frozen
 * after start-up, so registration stays open.
 */
public final class BuiltInRegistries {
    public static final MappedRegistry<Item> ITEM = new MappedRegistry<>(Registries.ITEM);
    public static final MappedRegistry<DataComponentType<?>> DATA_COMPONENT_TYPE = new MappedRegistry<>(Registries.DATA_COMPONENT_TYPE);
    public static final MappedRegistry<CriterionTrigger<?>> TRIGGER_TYPES = new MappedRegistry<>(Registries.TRIGGER_TYPE);
    public static final MappedRegistry<EntityType<?>> ENTITY_TYPE = new MappedRegistry<>(Registries.ENTITY_TYPE);

    private BuiltInRegistries() {
    }

    /** Every built-in writable registry, the loader's attachment types included. */
    public static List<Registry<?>> all() {
        return List.of(ITEM, DATA_COMPONENT_TYPE, TRIGGER_TYPES, ENTITY_TYPE, NeoForgeRegistries.ATTACHMENT_TYPES);
    }
}
