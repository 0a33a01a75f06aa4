/*
 * Mod entry point: constructing it hooks each part of the book system onto the mod event bus, then
 * registers book definitions as a datapack registry. The definitions are loaded from data as
 * BookDef values, which BookItem looks up on the server for reading tracking.
 */
package mod.gottsch.neo.gottschbooks;

import mod.gottsch.neo.gottschbooks.api.BookDef;
import mod.gottsch.neo.gottschbooks.api.GottschBooksRegistries;
import mod.gottsch.neo.gottschbooks.core.BookGiving;
import mod.gottsch.neo.gottschbooks.core.BookReading;
import mod.gottsch.neo.gottschbooks.core.GottschBooksComponents;
import mod.gottsch.neo.gottschbooks.core.GottschBooksItems;
import mod.gottsch.neo.gottschbooks.core.advancement.GottschBooksCriteria;
import mod.gottsch.neo.gottschbooks.core.network.GottschBooksNetwork;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.registries.DataPackRegistryEvent;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod(GottschBooks.MOD_ID)
public class GottschBooks {
	/**
	 * The mod id also names the logger and is the namespace of the book registry key.
	 */
	public static final String MOD_ID = "gottschbooks";
	public static final Logger LOGGER = LogManager.getLogger(MOD_ID);

	/**
	 * BookGiving.init is the only setup step here that is not handed the mod event bus.
	 */
	public GottschBooks(IEventBus modEventBus, ModContainer modContainer) {
        // data components
        GottschBooksComponents.register(modEventBus);
        // items
        GottschBooksItems.register(modEventBus);
        // give first-join books to newly joined players
        BookGiving.init();
        // reading-tracking listeners
        BookReading.register(modEventBus);
        // advancement trigger
        GottschBooksCriteria.register(modEventBus);
        // network
        GottschBooksNetwork.register(modEventBus);
        // book definitions are a synced datapack registry
        modEventBus.addListener(GottschBooks::onNewDataPackRegistries);
	}

    /**
     * The second codec is the network codec, which is how clients receive the same definitions the
     * server loaded.
     */
    private static void onNewDataPackRegistries(final DataPackRegistryEvent.NewRegistry event) {
        event.dataPackRegistry(GottschBooksRegistries.BOOK, BookDef.CODEC, BookDef.CODEC);
    }
}
