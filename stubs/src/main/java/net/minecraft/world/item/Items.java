// Stand-in for the game's net.minecraft.world.item.Items: the vanilla items, registered when this class loads.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Each entry is a plain Item, where the game uses its own item classes for air, books and compass.
 */
public final class Items {
    public static final Item AIR = register("air");
    public static final Item BOOK = register("book");
    public static final Item WRITABLE_BOOK = register("writable_book", new Item.Properties().stacksTo(1));
    public static final Item PAPER = register("paper");
    public static final Item LEATHER = register("leather");
    public static final Item FEATHER = register("feather");
    public static final Item INK_SAC = register("ink_sac");
    public static final Item STICK = register("stick");
    public static final Item DIAMOND = register("diamond");
    public static final Item COMPASS = register("compass");

    private Items() {
    }

    private static Item register(String id) {
        return register(id, new Item.Properties());
    }

    private static Item register(String id, Item.Properties properties) {
        Item item = new Item(properties);
        BuiltInRegistries.ITEM.register(ResourceLocation.withDefaultNamespace(id), item);
        return item;
    }
}
