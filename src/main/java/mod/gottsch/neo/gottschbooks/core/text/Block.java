package mod.gottsch.neo.gottschbooks.core.text;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * A parsed block-level element of a book entry's body.
 *
 *  <p>Text inside blocks is pre-parsed into a styled {@link Component} by
 *  {@link Inline}.
 *
 *  <p>Example — a typical entry body parses into the following list:
 *  <pre>
 *      var blocks = BookParser.parse("""
 *              # The Notice
 *              *By Order of the King*
 *
 *              There shall be **no magic** beyond the city walls.
 *
 *              -----
 *
 *              >
 *              > Recorded in the year of the Sundered Crown.
 *
 *              Penalties include **fines** and **banishment**.
 *              """).blocks();
 *
 *      // Results in the following blocks:
 *      //   Heading(level=1, text="The Notice")
 *      //   Paragraph("By Order of the King")        // whole-line asterisks ⇒ italic
 *      //   Paragraph("There shall be no magic beyond the city walls.")
 *      //   Ornament()
 *      //   Paragraph("Recorded in the year of the Sundered Crown.", quote=true)
 *      //   Paragraph("Penalties include fines and banishment.")
 *  </pre>
 *
 *  <p>Blocks nest: a {@link Fence} carries its own list of blocks.
 */
public sealed interface Block {

    /** A run of prose. */
    record Paragraph(Component text, boolean quote) implements Block {}

    /** A heading; level ranges 1-6. */
    record Heading(int level, Component text, String anchor) implements Block {}

    /** A mid-page flourish. */
    record Ornament() implements Block {}

    /** An illustration: a scheme, the identified resource and a caption. */
    record Illustration(String scheme, ResourceLocation id, String caption) implements Block {}

    /** An explicit hard page break. */
    record PageBreak() implements Block {}

    /**
     * One item of a list.  {@code number} is {@code 0} for a bullet and the
     * item's number (at least {@code 1}) for a numbered line.
     */
    record ListItem(int number, Component text) implements Block {}

    /**
     * A fenced block: its kind word, the rest of the opening fence line as
     * {@link #argument}, and the enclosed lines parsed as blocks.
     */
    record Fence(String kind, String argument, List<Block> body) implements Block {}
}
