/*
 * Drives a book in manual mode through a pack that is written once before any test runs. The pack
 * holds a guide with an index, categories, entries that test sort order, a long entry with an
 * anchor, stray and loose entries, and a second book whose only entry is locked behind an
 * advancement for reading that book. Tests open the manual by using a held book or with
 * /gottschbooks open, click drawn labels, and compare the texts of one frame. Screen state carries
 * over between tests in the shared game, so most tests end with close.
 */
package mod.gottsch.neo.gottschbooks.client;

import static mod.gottsch.neo.gottschbooks.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Items;

class ManualTest {
    /**
     * G is the guide's book folder and E its en_us entry folder; OPEN takes an entry target
     * appended after a space.
     */
    static final String G = "assets/manual/books/guide/", E = G + "en_us/", V = "assets/manual2/books/vault/", OPEN = "/gottschbooks open reader manual:guide";

    static void md(String path, String front, String body) {
        // Puts the front matter between --- fences ahead of the body and adds the .md extension.
        write(path + ".md", "---\n" + front + "\n---\n" + body);
    }

    @BeforeAll
    static void pack() {
        // The guide's book.md switches on manual mode and gives the contents its compass icon.
        md(G + "book", "mode: manual\nicon: item:minecraft:compass", "");
        md(E + "_index", "title: Field Guide", "Welcome.");
        md(E + "categories/tools", "title: Tools\nicon: minecraft:diamond\nsort: 1", "Things to hold.");
        md(E + "categories/lore", "title: Lore\nsort: 2", "");
        // A category with no entries is left out of the contents even though its sort of 0 is the
        // lowest.
        md(E + "categories/empty", "title: Empty\nsort: 0", "");
        // Within tools, sort 1 puts Zed first; Axe, Anvil and Adze share sort 2 and fall into
        // title order; Bow's sort of x is not a number and comes after them.
        md(E + "zed", "title: Zed\ncategory: tools\nsort: 1", "");
        md(E + "axe", "title: Axe\ncategory: tools\nsort: 2", "# Axe\nSee [far](entry:deep#far) or [none](entry:nope).");
        md(E + "anvil", "title: Anvil\ncategory: tools\nsort: 2", "");
        md(E + "adze", "title: Adze\ncategory: tools\nsort: 2", "");
        md(E + "bow", "title: Bow\ncategory: tools\nsort: x", "");
        // Sixty filler paragraphs push the Far heading well past the entry's first page, so only
        // the anchor lands on it.
        md(E + "deep", "title: Deep\ncategory: lore", "Filler.\n\n".repeat(60) + "## Far {#far}\nThe end.");
        // The category nowhere does not exist, so this entry is filed with the uncategorised ones
        // at the end.
        md(E + "stray", "title: Stray\ncategory: nowhere", "");
        md(E + "loose", "title: Loose", "");
        md(V + "book", "mode: manual", "");
        md(V + "en_us/gated", "title: Gated\nadvancement: manual2:got", "Hidden.");
        // An empty definition makes manual2:vault a tracked book, so reading it fires the
        // book_read trigger that the advancement below waits for.
        write("data/manual2/gottschbooks/book/vault.json", "{}");
        write("data/manual2/advancement/got.json", "{\"criteria\":{\"r\":{\"trigger\":\"gottschbooks:book_read\",\"conditions\":{\"book\":\"manual2:vault\"}}}}");
        GAME.reload();
    }

    /** clicks the first drawn text holding {@code label}, on the label */
    static void click(String label) {
        GuiGraphics.Op op = GAME.draw(0, 0).ops().stream().filter(o -> o.kind().equals("text") && o.text().contains(label)).findFirst().orElseThrow();
        // Assumes 6 pixels per character: a label at index 4 of a row drawn at x 100 is clicked at
        // 125, one pixel into its first character and one pixel into the row.
        run("click " + (op.x() + 6 * op.text().indexOf(label) + 1) + " " + (op.y() + 1));
    }

    /** the job: open a manual, follow a row and an inline link, come back with Backspace, Contents and Back */
    @Test
    void readsAManual() {
        // An unknown target lands on the contents; the manual is then closed and reopened by using
        // the held book.
        run(OPEN + " nope", "close", "hold reader gottschbooks:book manual:guide", "use reader");
        assertTrue(texts().contains("Field Guide"));
        click("Axe");
        // Exactly one Axe is drawn, the entry's own heading, so the contents row is gone.
        assertEquals(1, Collections.frequency(texts(), "Axe"));
        click("far");
        assertTrue(texts().contains("Far"));
        click("Contents");
        assertTrue(texts().contains("Field Guide"));
        click("Back");
        assertTrue(texts().contains("Far"));
        // Backspace steps back from Far to the Axe entry; its none link points at an unknown
        // entry, so clicking it leaves the same text in view.
        run("key backspace");
        click("none");
        // Link labels are drawn inline in the paragraph, so the whole line reads as plain text.
        assertTrue(texts().contains("See far or none."));
        run("close");
    }

    /** contents: categories and entries by sort then title, empty category left out, stray and uncategorised last, book.md's icon on top */
    @Test
    void ordersAndFilesContents() {
        run("resize 854 480", OPEN + " nope");
        // Page numbers are filtered out; the rest is the index, Tools with its body and entries,
        // Lore with Deep, then Loose and Stray, with Empty absent.
        assertEquals(List.of("Field Guide", "Welcome.", "Tools", "Things to hold.", "Zed", "Adze", "Anvil", "Axe", "Bow", "Lore", "Deep", "Loose", "Stray"),
                texts().stream().filter(t -> !t.matches("\\d+")).toList());
        assertTrue(drawn("item").containsAll(List.of("minecraft:compass Compass", "minecraft:diamond Diamond")));
        run("close");
    }

    /** an entry locked by an advancement is not listed nor reachable until this client's player makes it */
    @Test
    void locksHideUntilMade() {
        // The same Manual object answers differently before and after the reader makes the
        // advancement, so the lock is checked whenever entry or entriesIn is called.
        Manual manual = Manual.of(BookLoader.get(ResourceLocation.parse("manual2:vault")).orElseThrow(), "en_us");
        // Only tb_other reads the vault, so the reader still lacks the advancement; the command
        // sent to the locked entry shows a view whose only text is the book id.
        run("login tb_other", "hold tb_other gottschbooks:book manual2:vault", "use tb_other", "/gottschbooks open reader manual2:vault gated");
        assertEquals(List.of("manual2:vault"), texts().stream().filter(t -> !t.matches("\\d+")).toList());
        assertTrue(manual.entry("gated").isEmpty());
        assertEquals(List.of(), manual.entriesIn(""));
        // Now the reader reads the vault, which makes the advancement and unlocks gated.
        run("close", "hold reader gottschbooks:book manual2:vault", "use reader", "close");
        assertTrue(manual.entry("gated").isPresent());
        // gated has no category, so it is listed under the empty category id.
        assertEquals("gated", manual.entriesIn("").getFirst().id());
        run("/gottschbooks open reader manual2:vault gated");
        assertTrue(texts().contains("Hidden."));
        run("close");
    }

    /** deep links: entry, entry#anchor, unknown entry to contents, no target back to the last place */
    @Test
    void deepLinksLand() {
        // The anchor lands on the page holding Far, which is past the one carrying the Deep
        // heading.
        run(OPEN + " deep#far");
        assertTrue(texts().contains("Far"));
        assertFalse(texts().contains("Deep"));
        run(OPEN + " deep");
        assertTrue(texts().contains("Deep"));
        assertFalse(texts().contains("Far"));
        run(OPEN + " nope#far");
        assertTrue(texts().contains("Field Guide"));
        // Opening with no target after viewing axe returns to that entry.
        run(OPEN + " axe", "close", OPEN);
        assertTrue(texts().contains("See far or none."));
        run("close");
    }

    /** icon references: a bare item id, kind:ns:path, and bad ones giving nothing */
    @Test
    void iconsResolve() {
        // Surrounding spaces are dropped, and a bare path resolves to the minecraft stick.
        assertEquals(Items.STICK, Icons.stack(" stick ").orElseThrow().getItem());
        assertEquals(Items.COMPASS, Icons.stack("item:minecraft:compass").orElseThrow().getItem());
        // Null, blank, an unknown item, an unknown kind, an id with a space and an uppercase bare
        // id all resolve to nothing.
        for (String bad : new String[] {null, " ", "minecraft:nope", "nope:minecraft:stick", "item:Bad Id", "Bad"}) {
            assertTrue(Icons.stack(bad).isEmpty(), bad);
        }
    }
}
