package mod.gottsch.neo.gottschbooks.core;

import mod.gottsch.neo.gottschbooks.api.BookItem;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * The mod's items. {@link #BOOK} is the generic {@link BookItem}, used for any book that
 * doesn't name a book item of its own.
 */
public final class GottschBooksItems {

	public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("gottschbooks");

	/**
	 * Also the fallback in BookGiving.stack, which requires a BookItem, so this must stay a
	 * BookItem.
	 */
	public static final DeferredItem<Item> BOOK = ITEMS.register("book",
			() -> new BookItem(new Item.Properties().rarity(Rarity.COMMON)));

	private GottschBooksItems() {
	}

	/**
	 * Must be called with the mod bus before BOOK.get() is used.
	 */
	public static void register(final IEventBus modBus) {
		ITEMS.register(modBus);
	}

}
