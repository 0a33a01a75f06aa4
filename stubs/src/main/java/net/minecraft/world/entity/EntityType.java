// Stand-in for the game's net.minecraft.world.entity.EntityType: a kind of entity, its size and how to make one.
package net.minecraft.world.entity;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    /** Players join through the server, so {@link #create} makes none. */
    public static final EntityType<Player> PLAYER = register("player", (type, level) -> null, 0.6f, 1.8f);
    public static final EntityType<LivingEntity> ZOMBIE = register("zombie", EntityType::mob, 0.6f, 1.95f);
    public static final EntityType<LivingEntity> PIG = register("pig", EntityType::mob, 0.9f, 0.9f);
    public static final EntityType<LivingEntity> COW = register("cow", EntityType::mob, 0.9f, 1.4f);
    public static final EntityType<LivingEntity> VILLAGER = register("villager", EntityType::mob, 0.6f, 1.95f);
    public static final EntityType<LivingEntity> SHEEP = register("sheep", EntityType::mob, 0.9f, 1.3f);

    private final EntityFactory<T> factory;
    final float width;
    final float height;

    public EntityType(EntityFactory<T> factory, float width, float height) {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    private static <T extends Entity> EntityType<T> register(String id, EntityFactory<T> factory, float width, float height) {
        EntityType<T> type = new EntityType<>(factory, width, height);
        BuiltInRegistries.ENTITY_TYPE.register(ResourceLocation.withDefaultNamespace(id), type);
        return type;
    }

    /**
     * Zombies, pigs, cows, villagers and sheep all come out as a bare anonymous LivingEntity here,
     * not as the game's own mob classes.
     */
    private static LivingEntity mob(EntityType<LivingEntity> type, Level level) {
        return new LivingEntity(type, level) {
        };
    }

    public static Optional<EntityType<?>> byString(String key) {
        return Optional.ofNullable(ResourceLocation.tryParse(key)).flatMap(BuiltInRegistries.ENTITY_TYPE::getOptional);
    }

    @Nullable
    public T create(Level level) {
        return factory.create(this, level);
    }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(this);
        return id == null ? "entity.unregistered" : "entity." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }

    @Override
    public String toString() {
        return String.valueOf(BuiltInRegistries.ENTITY_TYPE.getKey(this));
    }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        @Nullable
        T create(EntityType<T> type, Level level);
    }
}
