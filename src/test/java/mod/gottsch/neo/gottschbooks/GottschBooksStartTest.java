/*
 * Checks that one pack reload leaves the mod's item, data component, both attachments, the
 * book_read trigger and the open-book payload registered under the gottschbooks namespace, and
 * that a book definition from the pack can be read back through Books.getDef. It writes its
 * definition into the shared TestGame pack before reloading, so it relies on TestGame's static
 * boot having run.
 */
package mod.gottsch.neo.gottschbooks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Optional;

import org.junit.jupiter.api.Test;

import mod.gottsch.neo.gottschbooks.api.BookDef;
import mod.gottsch.neo.gottschbooks.api.Books;
import mod.gottsch.neo.gottschbooks.core.BookGiving;
import mod.gottsch.neo.gottschbooks.core.BookReading;
import mod.gottsch.neo.gottschbooks.core.GottschBooksComponents;
import mod.gottsch.neo.gottschbooks.core.GottschBooksItems;
import mod.gottsch.neo.gottschbooks.core.advancement.GottschBooksCriteria;
import mod.gottsch.neo.gottschbooks.core.network.OpenBookPayload;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

class GottschBooksStartTest {
    /** the boot registers the mod's item, component, attachments, trigger, payload and book registry, which holds a pack's book */
    @Test
    void bootRegistersTheModAndItsBooks() {
        // A definition at data/<namespace>/gottschbooks/book/<path>.json becomes the book id
        // <namespace>:<path>, so this file is start:shelf; it has to be written before the reload
        // or getDef finds nothing.
        TestGame.write("data/start/gottschbooks/book/shelf.json", "{\"track_reading\": false}");
        TestGame.GAME.reload();
        // assertSame rather than assertEquals: the registry must hand back the very object the
        // mod's holder holds, which shows registration really happened.
        assertSame(GottschBooksItems.BOOK.get(), BuiltInRegistries.ITEM.get(id("gottschbooks:book")));
        assertSame(GottschBooksComponents.BOOK.get(), BuiltInRegistries.DATA_COMPONENT_TYPE.get(id("gottschbooks:book")));
        assertSame(BookReading.READ_BOOKS.get(), NeoForgeRegistries.ATTACHMENT_TYPES.get(id("gottschbooks:read_books")));
        assertSame(BookGiving.GIVEN_BOOKS.get(), NeoForgeRegistries.ATTACHMENT_TYPES.get(id("gottschbooks:given_books")));
        assertSame(GottschBooksCriteria.BOOK_READ.get(), BuiltInRegistries.TRIGGER_TYPES.get(id("gottschbooks:book_read")));
        assertNotNull(PayloadRegistrar.TO_CLIENT.get(OpenBookPayload.TYPE.id()));
        // Only track_reading is given, so the rest keep their defaults; in the record's order that
        // is disabled false, tracking false, no first-join gift and no item.
        assertEquals(Optional.of(new BookDef(false, false, false, Optional.empty())),
                Books.getDef(id("start:shelf"), TestGame.GAME.server.registryAccess()));
    }

    /**
     * Parses "namespace:path" text into an id.
     */
    private static ResourceLocation id(final String id) {
        return ResourceLocation.parse(id);
    }
}
