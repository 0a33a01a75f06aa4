package mod.gottsch.neo.gottschbooks.core.text;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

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

        assertEquals(6, blocks.size());
        final var heading = assertInstanceOf(Block.Heading.class, blocks.get(0));
        assertEquals(1, heading.level());
        assertEquals("The Notice", heading.text().getString());

        final var byOrder = assertInstanceOf(Block.Paragraph.class, blocks.get(1));
        assertEquals("By Order of the King", byOrder.text().getString());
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
