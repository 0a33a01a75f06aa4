/*
 * Tests BookParser.parse on markdown-like book text: the block list it returns, the front-matter
 * map and inline styling inside blocks. show turns each block into a short string (kind, level or
 * number, text, anchor, fence argument and body), so a whole list compares in one assert. runs
 * flattens a Component's nested siblings into leaf runs, so bold and italic can be checked run by
 * run.
 */
package mod.gottsch.neo.gottschbooks.core.text;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import net.minecraft.network.chat.Component;

class BookParserTest {
    /** the example in Block's javadoc gives the block list it names, with the styles it implies */
    @Test
    void parsesTheBlockJavadocExample() {
        final var blocks = BookParser.parse("""
                # The Notice
                *By Order of the King*

                There shall be **no magic** beyond the city walls.

                -----

                >
                > Recorded in the year of the Sundered Crown.

                Penalties include **fines** and **banishment**.
                """).blocks();

        // Blank lines split blocks and the dashes become an ornament; the empty > line adds no
        // block of its own, giving six.
        assertEquals(6, blocks.size());
        final var heading = assertInstanceOf(Block.Heading.class, blocks.get(0));
        assertEquals(1, heading.level());
        assertEquals("The Notice", heading.text().getString());

        final var byOrder = assertInstanceOf(Block.Paragraph.class, blocks.get(1));
        assertEquals("By Order of the King", byOrder.text().getString());
        // A heading takes just one line, so the italic line after it starts a new paragraph.
        assertTrue(runs(byOrder.text()).stream().allMatch(run -> run.getStyle().isItalic()));

        final var magic = assertInstanceOf(Block.Paragraph.class, blocks.get(2));
        assertEquals("There shall be no magic beyond the city walls.", magic.text().getString());
        assertEquals(List.of("no magic"), bold(magic.text()));

        assertInstanceOf(Block.Ornament.class, blocks.get(3));
        final var quote = assertInstanceOf(Block.Paragraph.class, blocks.get(4));
        assertTrue(quote.quote());
        assertEquals("Recorded in the year of the Sundered Crown.", quote.text().getString());

        final var penalties = assertInstanceOf(Block.Paragraph.class, blocks.get(5));
        assertFalse(penalties.quote());
        assertEquals(List.of("fines", "banishment"), bold(penalties.text()));
    }

    /** front matter: keys lower-cased, quotes stripped, a bare value loses its trailing comment, the last repeat wins; an unclosed fence is body */
    @Test
    void readsFrontMatter() {
        // 'A # B' keeps its # because it is quoted; 'Ann # note' loses its comment, but '#ff8800',
        // starting with #, stays whole; 'not a field' has no colon and is dropped; AUTHOR: Bea
        // replaces Ann; empty: gives an empty string.
        final BookText text = BookParser.parse("---\nTitle: 'A # B'\nauthor: Ann # note\ncolour: #ff8800\nnot a field\nAUTHOR: Bea\nempty:\n---\nBody");
        assertEquals(Map.of("title", "A # B", "author", "Bea", "colour", "#ff8800", "empty", ""), text.front());
        assertTrue(text.get("empty").isEmpty());
        assertEquals(List.of("P:Body"), text.blocks().stream().map(BookParserTest::show).toList());
        // With no closing ---, the opening dashes read as an ornament and the rest joins one
        // paragraph.
        final BookText open = BookParser.parse("---\ntitle: T\nBody");
        assertTrue(open.front().isEmpty());
        assertEquals(List.of("Ornament[]", "P:title: T Body"), open.blocks().stream().map(BookParserTest::show).toList());
    }

    /** each block rule: heading levels, closing #s and anchors; hard breaks; quote runs; list numbers and continuations; breaks; fences */
    @Test
    void parsesEachBlockKind() {
        // Joined with \r\n, so the expected strings also show that no carriage return is left in
        // any text.
        final var blocks = BookParser.parse(String.join("\r\n", "## Rules ##", "###### Six {#six}", "#tag ####### seven", "",
                "one\\", "two  ", "three \\\\", "*across", "lines*", "", "> quote", "continued", ">", "> again", "",
                "- a", "more", "0. zero", "12) twelve", "* * *", "<!-- PAGE -->", "![Cap](image:lore:textures/map.png)",
                "```spotlight  minecraft:stick ", "# Inner", "```", "```recipe", "unclosed")).blocks();
        // Closing #s are dropped and {#six} becomes the anchor; #tag lacks a space and seven #s
        // exceed six, so that line stays text. A trailing backslash or two spaces give a line
        // break, an escaped backslash does not; a line without > continues the quote; 0. and 12)
        // both start numbered items; the last fence has no closer and runs to the end.
        assertEquals(List.of("H2Rules#", "H6Six#six", "P:#tag ####### seven", "P:one\ntwo\nthree \\ across lines",
                "Q:quote continued", "Q:again", "L0:a more", "L1:zero", "L12:twelve", "Ornament[]", "PageBreak[]",
                "Iimage|lore:textures/map.png|Cap", "Fspotlight(minecraft:stick)[H1Inner#]", "Frecipe()[P:unclosed]"),
                blocks.stream().map(BookParserTest::show).toList());
        // Emphasis spans the line join: one italic run covers both lines, joined by a space.
        assertEquals(List.of("across lines"), runs(((Block.Paragraph) blocks.get(3)).text()).stream()
                .filter(run -> run.getStyle().isItalic()).map(Component::getString).toList());
    }

    static String show(final Block block) {
        return switch (block) {
            case Block.Heading h -> "H" + h.level() + h.text().getString() + "#" + h.anchor();
            case Block.Paragraph p -> (p.quote() ? "Q:" : "P:") + p.text().getString();
            case Block.ListItem l -> "L" + l.number() + ":" + l.text().getString();
            case Block.Illustration i -> "I" + i.scheme() + "|" + i.id() + "|" + i.caption();
            case Block.Fence f -> "F" + f.kind() + "(" + f.argument() + ")" + f.body().stream().map(BookParserTest::show).toList();
            default -> block.toString();
        };
    }

    /**
     * Recurses into any sibling that has children of its own, so only leaf components come back,
     * in reading order; the text of the root itself is not included.
     */
    static List<Component> runs(final Component text) {
        final List<Component> runs = new ArrayList<>();
        for (final Component sibling : text.getSiblings()) {
            if (sibling.getSiblings().isEmpty()) {
                runs.add(sibling);
            } else {
                runs.addAll(runs(sibling));
            }
        }
        return runs;
    }

    static List<String> bold(final Component text) {
        return runs(text).stream().filter(run -> run.getStyle().isBold()).map(Component::getString).toList();
    }
}
