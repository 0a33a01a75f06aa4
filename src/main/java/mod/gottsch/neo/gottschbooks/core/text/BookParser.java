package mod.gottsch.neo.gottschbooks.core.text;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import net.minecraft.resources.ResourceLocation;

/**
 * Entry markdown → {@link Block}s.
 *
 *  <p>Holds the grammar accepted by GottschBooks.
 * GFM tables, inline HTML, reference links and setext headings are not supported.
 *
 *  <h3>Blocks</h3>
 *  <dl>
 *      <dt>Paragraph</dt><dd>consecutive lines join with a space; a trailing {@code \}
 *      or {@code '  '} marks a hard break.</dd>
 *      <dt>Heading</dt><dd>one to six leading {@code #} and an optional trailing
 *      run of {@code #} characters, optionally tagged with an explicit anchor.</dd>
 *      <dt>Blockquote</dt><dd>a {@code >} at the start of a line.</dd>
 *      <dt>List</dt><dd>a bullet or numbered line; following plain lines continue the item.</dd>
 *      <dt>Thematic break</dt><dd>a marker run ignoring spaces — {@code -} , {@code *} or {@code _}.</dd>
 *      <dt>Code fence</dt><dd>{@code ``` } with a kind word and an optional argument on the
 *      same line; the body is parsed as blocks itself.</dd>
 *      <dt>Page break</dt><dd>{@code <!-- page -->}.</dd>
 *      <dt>Illustration</dt><dd>{@code ![caption](scheme:id)}.</dd>
 *  </dl>
 *
 *  <p>The inline syntax — {@code {colour}...{}}, {@code *} / {@code **} emphasis and
 *  {@code [text](entry:id)} links — is handled by {@link Inline}.  A {@code {word}} with
 *  no closing {@code {}} later on is literal text, so ordinary prose braces round-trip untouched.
 *
 *  <p>The grammar is total: every string parses, and anything unrecognised
 *  renders as plain text.
 */
public final class BookParser {

    /** Front matter fields: {@code key: value} lines between two {@code ---} fences. */
    private static final Pattern FRONT_FIELD = Pattern.compile("([A-Za-z0-9_-]+)\\s*:\\s*(.*)");

    /** A YAML-style trailing {@code # comment}. */
    private static final Pattern TRAILING_COMMENT = Pattern.compile("\\s+#(\\s.*)?$");

    /** A thematic break: a run of {@code -}s, {@code *}s or {@code _}s ignoring spaces. */
    private static final Pattern THEMATIC_BREAK = Pattern.compile("(-\\s*){3,}|(\\*\\s*){3,}|(_\\s*){3,}");

    /** {@code #} prefix indicates a heading. */
    private static final Pattern HEADING = Pattern.compile("(#{1,6})\\s+(.*?)\\s*#*");

    /** A trailing explicit heading anchor. */
    private static final Pattern ANCHOR = Pattern.compile("(.*?)\\s*\\{#([a-z0-9_-]+)}");

    /** An illustration takes the form ![caption](scheme:id) */
    private static final Pattern ILLUSTRATION = Pattern.compile("!\\[(.*)]\\(([a-z0-9_]+):([a-z0-9_.-]+:[a-z0-9_./-]+)\\)");

    /** An explicit hard page break. */
    private static final Pattern PAGE_BREAK = Pattern.compile("<!--\\s*page\\s*-->", Pattern.CASE_INSENSITIVE);

    /** An unordered list item. */
    private static final Pattern BULLET = Pattern.compile("[-*+]\\s+(.*)");

    /** An ordered list item, {@code N.} or {@code N)}. */
    private static final Pattern NUMBERED = Pattern.compile("(\\d{1,3})[.)]\\s+(.*)");

    /** A code fence: kind, then an optional single-line argument. */
    private static final Pattern FENCE = Pattern.compile("```\\s*([a-z0-9_]*)\\s*(.*)");

    private BookParser() {}

    /** Parses a document — a leading {@code ---} front-matter fence is stripped into
     *  {@link BookText#front()} before the body blocks are produced. */
    public static BookText parse(final String source) {
        // CRLF and lone CR are normalised before splitting. The limit of -1 keeps trailing empty
        // strings, which only end the open paragraph.
        final var lines = List.of(source.replace("\r\n", "\n").replace('\r', '\n').split("\n", -1));
        final var front = new LinkedHashMap<String, String>();
        // This is 0 both without front matter and when its fence never closes.
        final int bodyStart = frontMatter(lines, front);
        return new BookText(Collections.unmodifiableMap(front), blocks(lines.subList(bodyStart, lines.size())));
    }

    // -- Blocks ---------------------------------------------------------------------------------

    /**
     * Splits lines into blocks.  Prose, quote and list lines accumulate in {@link Paragraphs}
     * until a blank line or another block ends them, and are then parsed once through
     * {@link Inline#parse} — emphasis and {@code {colour}} spans may therefore open on one line
     * and close on another.
     */
    private static List<Block> blocks(final List<String> lines) {
        final var blocks = new ArrayList<Block>();
        final var paragraph = new Paragraphs(blocks);

        for (int index = 0; index < lines.size(); index++) {
            final var raw = lines.get(index);
            final var line = raw.strip();

            // Fences are tested first, so their inner lines never reach the rules below at this
            // level. They are parsed by a recursive call instead.
            final var fence = FENCE.matcher(line);
            if (fence.matches()) {
                paragraph.end();

                int end = index + 1;
                // Any line starting with ``` closes the fence, so fences cannot nest. With no
                // closer, end reaches lines.size() and the fence takes the rest of the document.
                while (end < lines.size() && !lines.get(end).strip().startsWith("```")) {
                    end++;
                }

                blocks.add(new Block.Fence(fence.group(1), fence.group(2).strip(),
                        blocks(lines.subList(index + 1, end))));

                // The loop's own increment then steps past the closing line. Without a closer, end
                // == size and the loop stops.
                index = end; // skip past the closing fence
            } else if (line.isEmpty()) {
                paragraph.end();
            } else if (PAGE_BREAK.matcher(line).matches()) {
                paragraph.end();
                blocks.add(new Block.PageBreak());
            } else if (THEMATIC_BREAK.matcher(line).matches()) {
                paragraph.end();
                blocks.add(new Block.Ornament());
            } else {
                final var heading = HEADING.matcher(line);
                // Whitespace after the #s is required, so "#tag" and seven #s fall through to
                // prose. The lazy group drops any trailing # run.
                if (heading.matches()) {
                    paragraph.end();
                    var text = heading.group(2);

                    var anchorText = "";
                    final var anchor = ANCHOR.matcher(text);
                    // For example, "Rules {#rules}" gives text "Rules" and anchor "rules". Without
                    // a tag the anchor is "".
                    if (anchor.matches()) {
                        text = anchor.group(1);
                        anchorText = anchor.group(2);
                    }

                    blocks.add(new Block.Heading(heading.group(1).length(), Inline.parse(text), anchorText));
                } else {
                    // The id must be namespace:path. For example,
                    // ![Map](image:gottschbooks:textures/map.png) gives scheme "image", that id
                    // and caption "Map".
                    final var picture = ILLUSTRATION.matcher(line);
                    if (picture.matches()) {
                        paragraph.end();
                        blocks.add(new Block.Illustration(picture.group(2),
                                ResourceLocation.parse(picture.group(3)), picture.group(1).strip()));
                    } else if (line.startsWith(">")) {
                        final var text = line.substring(1).strip();
                        // A bare ">" ends the current quote paragraph, so the next quote line
                        // starts a new one.
                        if (text.isEmpty()) {
                            paragraph.end();
                        }
                        else {
                            paragraph.add(withBreak(raw, text), Paragraphs.QUOTE);
                        }
                    } else {

                        final var bullet = BULLET.matcher(line);
                        final var numbered = NUMBERED.matcher(line);
                        // Every bullet or numbered line ends the open item, even one of the same
                        // kind, so each line starts its own ListItem.
                        if (bullet.matches()) {
                            paragraph.end();
                            paragraph.add(withBreak(raw, bullet.group(1)), 0);
                        } else if (numbered.matches()) {
                            paragraph.end();
                            // \d{1,3} keeps parseInt within range. Math.max turns "0." into 1,
                            // because 0 is reserved for bullets.
                            paragraph.add(withBreak(raw, numbered.group(2)), Math.max(1, Integer.parseInt(numbered.group(1))));
                        } else {
                            // a plain line continues whatever is open, including a list item or a quote.
                            paragraph.add(withBreak(raw, line), paragraph.kind);
                        }
                    }
                }
            }
        }

        paragraph.end();
        return List.copyOf(blocks);
    }

    /** The current run of grouped lines: prose paragraphs and blockquotes are encoded by
     *  negative {@link #kind}s, list items by their number; a line of another kind ends the run. */
    private static final class Paragraphs {
        /**
         * Negative values can never collide with list numbers, which are always 0 or more.
         */
        static final int PARAGRAPH = -2;
        static final int QUOTE = -1;

        private final List<Block> blocks;
        private final StringBuilder text = new StringBuilder();
        private int kind = PARAGRAPH;

        Paragraphs(final List<Block> blocks) {
            this.blocks = blocks;
        }

        void add(final String line, final int as) {
            // A change of kind ends the run. For example, a quote line after prose becomes its own
            // block.
            if (!text.isEmpty() && as != kind) {
                end();
            }
            kind = as;
            // Lines join with a space unless the previous one ended in a hard-break newline.
            if (!text.isEmpty() && text.charAt(text.length() - 1) != '\n') {
                text.append(' ');
            }
            text.append(line);
        }

        void end() {
            if (!text.isEmpty()) {
                // stripTrailing drops a hard break on the last line, which would otherwise leave a
                // trailing newline.
                final var body = Inline.parse(text.toString().stripTrailing());
                blocks.add(kind >= 0 ? new Block.ListItem(kind, body) : new Block.Paragraph(body, kind == QUOTE));
                text.setLength(0);
            }
            // Resets kind so the next plain line starts a prose paragraph.
            kind = PARAGRAPH;
        }
    }

    // -- Front matter ----------------------------------------------------------------------------

    /** Strips a front-matter fence, returning the index of the first body line. */
    private static int frontMatter(final List<String> lines, final Map<String, String> front) {
        // The first line, once stripped, must be exactly "---". Anything else means there is no
        // front matter.
        if (lines.isEmpty() || !lines.get(0).strip().equals("---")) {
            return 0;
        } else {
            for (int index = 1; index < lines.size(); index++) {
                final var line = lines.get(index).strip();

                if (line.equals("---")) {
                    return index + 1;
                }

                final var field = FRONT_FIELD.matcher(line);
                if (field.matches()) {
                    // Lines that are not key: value are ignored. A repeated key keeps its last
                    // value.
                    front.put(field.group(1).toLowerCase(Locale.ROOT), value(field.group(2)));
                }
            }

            // the fence never closed — the whole document is body.
            front.clear();
            // Fields read so far are discarded, so an unclosed fence contributes nothing.
            return 0;
        }
    }

    /** A front-matter scalar: quotes are stripped, a bare value drops its trailing
     *  {@code # comment}, and nothing else is interpreted. */
    private static String value(final String raw) {
        final var value = raw.strip();
        // The length check keeps a lone quote character from counting as both an opening and a
        // closing quote.
        if (value.length() >= 2 && (value.startsWith("\"") && value.endsWith("\"")
                || value.startsWith("'") && value.endsWith("'"))) {

            // Quoted values keep a #: 'a # b' gives "a # b".
            return value.substring(1, value.length() - 1);
        } else {
            // A bare value drops its comment: "Tome # note" gives "Tome". Whitespace must precede
            // the #, so "#ff8800" and "a#b" stay whole.
            return TRAILING_COMMENT.matcher(value).replaceFirst("").strip();
        }
    }

    // -- Line breaks -----------------------------------------------------------------------------

    /** A hard break: a trailing {@code \} (which the break consumes, unless it is itself
     *  escaped as {@code \\}) or two trailing spaces on the raw line. */
    private static String withBreak(final String raw, final String text) {
        // "end\" gives "end" plus newline. "end\\" keeps both backslashes, which Inline later
        // reduces to one.
        if (text.endsWith("\\") && !text.endsWith("\\\\")) {
            return text.substring(0, text.length() - 1) + "\n";
        } else if (raw.endsWith("  ")) {
            return text + "\n";
        }

        return text;
    }
}
