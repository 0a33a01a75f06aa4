package mod.gottsch.neo.gottschbooks.client;

import static mod.gottsch.neo.gottschbooks.TestGame.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.junit.jupiter.api.Test;

import mod.gottsch.neo.gottschbooks.api.client.GottschBooksClient;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;

class LoreBookTest {
    static String open(final String book, final String text) {
        write("assets/" + book.replace(":", "/books/") + "/en_us/text.md", text);
        GAME.reload();
        run("hold reader gottschbooks:book " + book, "use reader");
        return shown();
    }

    /** the open view's texts, then its page buttons */
    static String shown() {
        return String.join("|", texts()) + drawn("blit").stream().filter(t -> t.startsWith("minecraft:widget/page_"))
                .map(t -> " " + t.substring(22)).reduce("", String::concat);
    }

    /** using a held lore book opens its text under its title and author, and a page turn shows the next pages */
    @Test
    void readsALoreBook() {
        assertEquals("Job Tale|by Ann|Opening words.|1|Middle.|2 forward",
                open("lore:job", "---\nauthor: Ann\n---\n# Job Tale\n\nOpening words.\n<!-- page -->\nMiddle.\n<!-- page -->\nEnd.\n"));
        run("key right");
        assertEquals("End.|3 backward", shown());
        run("close");
    }

    /** a heading that would end a page moves on with its text; a page comment breaks; end buttons hide; a narrow window shows one page */
    @Test
    void paginatesWithKeepsAndBreaks() {
        final String first = "K|" + "row|".repeat(8) + "1";
        assertEquals(first + "|Head|After head.|2 forward",
                open("lore:pages", "---\ntitle: K\n---\n" + "row\\\n".repeat(7) + "row\n\n## Head\nAfter head.\n<!-- page -->\nLast.\n"));
        run("click 380 206");
        assertEquals("Last.|3 backward", shown());
        try {
            run("resize 500 480");
            assertEquals(first + " forward", shown());
            run("scroll -1");
            assertEquals("Head|After head.|2 backward forward", shown());
        } finally {
            run("resize 854 480", "close");
        }
    }

    /** a heading is kept with the illustration after it; a web link on the right page shows its address */
    @Test
    void keepsHeadingsWithIllustrationsAndFindsRightPageLinks() {
        assertEquals("K|" + "row|".repeat(6) + "1|Head|Cap|2",
                open("lore:kept", "---\ntitle: K\n---\n" + "row\\\n".repeat(5) + "row\n\n## Head\n![Cap](item:minecraft:compass)\n"));
        open("lore:right", "---\ntitle: R\n---\nA.\n<!-- page -->\nB.\n<!-- page -->\nLeft row.\n<!-- page -->\n[go](https://example.com/r)\n");
        run("key right");
        final GuiGraphics.Op go = GAME.draw(0, 0).ops().stream().filter(op -> op.text().equals("go")).findFirst().orElseThrow();
        assertTrue(go.x() > GAME.minecraft.screen.width / 2);
        assertTrue(GAME.draw(go.x() + 2, go.y() + 2).ops().stream().anyMatch(op -> op.kind().equals("tooltip")
                && op.text().equals("https://example.com/r")));
        run("close");
    }

    /** quotes and unresolved references are set in the muted ink, list items hang their text past the marker, captions sit under their item */
    @Test
    void laysOutBlocks() {
        open("lore:blocks", "---\ntitle: B\n---\n> Quoted.\n\n- Bullet words that wrap past the end of one row.\n3. Third.\n\n"
                + "![Cap](item:minecraft:compass)\n\n```spotlight lore:nope\n```\n");
        final List<GuiGraphics.Op> ops = GAME.draw(0, 0).ops();
        run("close");
        final var at = new Object() {
            GuiGraphics.Op op(final String text) {
                return ops.stream().filter(o -> o.text().equals(text)).findFirst().orElseThrow();
            }
        };
        final int note = 0xFF7A6650, x = at.op("•").x();
        assertEquals(note, at.op("Quoted.").color());
        assertEquals(x + 12, at.op("Bullet words that wrap").x());
        assertEquals(x + 12, at.op("past the end of one row.").x());
        assertEquals(x, at.op("3.").x());
        assertEquals(x + 18, at.op("Third.").x());
        assertEquals(0xFF3B2A1A, at.op("Third.").color());
        assertTrue(at.op("minecraft:compass Compass").y() < at.op("Cap").y());
        assertEquals(note, at.op("Cap").color());
        assertEquals(note, at.op("[item lore:nope?]").color());
    }

    /** a book with no text is not opened: the reader is told in the action bar and the miss is logged; a stack with no book passes */
    @Test
    void reportsAMissingBook() {
        run("close");
        final PrintStream was = System.out;
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        final List<String> log;
        try {
            log = BookLoaderTest.logged(() -> assertFalse(GottschBooksClient.open(ResourceLocation.parse("lore:none"))));
        } finally {
            System.setOut(was);
        }
        assertTrue(out.toString().contains("[action bar] This book has no text: lore:none"), out::toString);
        assertTrue(log.stream().anyMatch(line -> line.startsWith("no text for book lore:none")), log::toString);
        assertNull(GAME.minecraft.screen);
        run("hold reader gottschbooks:book", "use reader");
        final var player = GAME.minecraft.player;
        assertEquals(InteractionResult.PASS, player.getItemInHand(InteractionHand.MAIN_HAND).getItem()
                .use(GAME.minecraft.level, player, InteractionHand.MAIN_HAND).getResult());
        assertNull(GAME.minecraft.screen);
    }
}
