/*
 * Tests BookDef's codec on raw JSON, then through a pack reload. The first test traces each field
 * against the defaults and checks the derived tracked() flag. The second shows that a wrongly
 * typed field fails the parse, and that after a reload only that book is missing while a sibling
 * file in the same folder still registers.
 */
package mod.gottsch.neo.gottschbooks.api;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;

import java.util.Optional;

import mod.gottsch.neo.gottschbooks.TestGame;

import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;

class BookDefTest {
    private static BookDef parse(final String json) {
        // getOrThrow makes a failed parse fail the test instead of yielding a value.
        return BookDef.CODEC.parse(JsonParser.parseString(json)).getOrThrow();
    }

    /** an empty object takes the defaults, each field is read under its own name, and disabled wins over tracking */
    @Test
    void defaultsFieldsAndTracked() {
        // With no fields given, every default applies: not disabled, tracking on, no first-join
        // gift, no item.
        assertEquals(new BookDef(false, true, false, Optional.empty()), parse("{}"));
        assertEquals(new BookDef(true, true, false, Optional.empty()), parse("{\"disabled\":true}"));
        assertEquals(new BookDef(false, false, false, Optional.empty()), parse("{\"track_reading\":false}"));
        assertEquals(new BookDef(false, true, true, Optional.empty()), parse("{\"give_on_first_join\":true}"));
        assertEquals(Optional.of(ResourceLocation.parse("deft:item")), parse("{\"item\":\"deft:item\"}").item());
        assertTrue(parse("{}").tracked());
        assertFalse(parse("{\"track_reading\":false}").tracked());
        // Worked cases for tracked(): {} gives true, track_reading false gives false, and disabled
        // true together with track_reading true still gives false.
        assertFalse(parse("{\"disabled\":true,\"track_reading\":true}").tracked());
    }

    /** a wrongly typed field is an error, not a default: that file is skipped while the others load */
    @Test
    void wronglyTypedFieldSkipsOnlyThatFile() {
        assertTrue(BookDef.CODEC.parse(JsonParser.parseString("{\"track_reading\":\"no\"}")).error().isPresent());
        TestGame.write("data/deft/gottschbooks/book/def/bad.json", "{\"track_reading\":\"no\"}");
        TestGame.write("data/deft/gottschbooks/book/def/good.json", "{\"disabled\":true}");
        TestGame.GAME.reload();
        final var holders = TestGame.GAME.server.registryAccess();
        assertTrue(Books.getDef(ResourceLocation.parse("deft:def/bad"), holders).isEmpty());
        assertTrue(Books.getDef(ResourceLocation.parse("deft:def/good"), holders).orElseThrow().disabled());
        // Rewrites the bad file as an empty object, so later reloads of the shared pack load it
        // cleanly instead of skipping it again.
        TestGame.write("data/deft/gottschbooks/book/def/bad.json", "{}");
    }
}
