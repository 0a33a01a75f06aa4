package mod.gottsch.neo.gottschbooks.core.text;

import java.util.Optional;
import java.util.regex.Pattern;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.network.chat.TextColor;

/**
 * The inline markdown of a text run: {@code {colour}} spans, {@code *} emphasis and
 * {@code [label](target)} links, with {@code \} escapes.
 *
 *  <p>Matching is forward-only.  An opener commits only when a plausible closer
 *  exists ({@code {name}} must eventually see a {@code {}}, {@code *run*} must
 *  see a closing run of compatible length); half-typed prose therefore degrades to
 *  literal characters instead of swallowing the rest of the paragraph.
 *
 *  <ul>
 *      <li>{@code *em*}, {@code **strong**}, {@code ***both***} — bold and italic
 *          are independent toggles; a run of exactly three asterisks toggles both.</li>
 *      <li>{@code {name}...{}} — {@code {name}} (a formatting colour name or
 *          {@code #rrggbb}) opens the colour and {@code {}} closes it.</li>
 *      <li>{@code [label](target)} — a link, drawn underlined in a fixed colour;
 *          targets are {@code entry:<id>} with an optional {@code #anchor}, or
 *          {@code http(s)://} URLs.</li>
 *  </ul>
 */
public final class Inline {

    /** A six-digit RGB hex colour, {@code #rrggbb}. */
    private static final Pattern HEX = Pattern.compile("#[0-9a-fA-F]{6}");

    /** The characters the grammar owns — {@code \} escapes only these; any other
     *  backslash is kept literally. */
    private static final String ESCAPABLE = "\\*_{}[]()!#>-`<";

    public static final String ENTRY_LINK = "entry:";

    private Inline() {}

    /** Parses one text run into a styled component. */
    public static Component parse(final String text) {
        final var root = Component.empty();
        final var run = new StringBuilder();

        var style = Style.EMPTY;
        int index = 0;

        while (index < text.length()) {
            final char current = text.charAt(index);

            // Only ESCAPABLE characters are escaped. "\q" and a final lone backslash stay literal.
            if (current == '\\' && index + 1 < text.length() && ESCAPABLE.indexOf(text.charAt(index + 1)) >= 0) {
                // escaped special character is emitted literally; any other escape keeps both characters.
                run.append(text.charAt(index + 1));
                index += 2;
            } else if (current == '*') {
                final int stars = starRun(text, index);

                // runs of one to three stars toggle italic and/or bold when opening needs a later close;
                // any other run length stays literal.
                final boolean bold = (stars == 2 || stars == 3) && (style.isBold() || closes(text, index + stars, true));
                final boolean italic = (stars == 1 || stars == 3) && (style.isItalic() || closes(text, index + stars, false));

                if (bold || italic) {
                    flush(root, run, style);
                }

                if (bold) {
                    style = style.withBold(!style.isBold());
                }

                if (italic) {
                    style = style.withItalic(!style.isItalic());
                }

                // A run of three that claims only bold leaves one literal "*". A run of four or
                // more claims nothing and stays whole.
                run.append("*".repeat(stars - (bold ? 2 : 0) - (italic ? 1 : 0))); // unclaimed asterisks are literal
                index += stars;
            } else if (current == '[' && link(text, index) != null) {
                final var link = link(text, index);

                // the link text is parsed on its own, under the link style layered over the current one
                flush(root, run, style);
                // applyTo lets the link's underline and colour win while bold, italic and colour
                // gaps carry over from the current style.
                root.append(Component.empty().setStyle(LINK.withClickEvent(link.click()).applyTo(style))
                        .append(parse(link.text())));
                // The label is parsed on its own, so emphasis opened inside a link ends with the
                // link and the outer style is unchanged.
                index = link.end();
            } else if (current == '{') {
                // The first } after the brace ends the token, and "{}" has end == index + 1.
                final int end = text.indexOf('}', index);
                final var key = end < 0 ? Optional.<TextColor>empty() : colour(text.substring(index + 1, end));

                // A {} with no colour open is not a closer here and stays literal.
                if (end == index + 1 && style.getColor() != null) {
                    // {} closes the open colour span {red}red{} 
                    flush(root, run, style);
                    style = style.withColor((TextColor) null);
                    index = end + 1;
                } else if (key.isPresent() && text.indexOf("{}", end) >= 0) {
                    flush(root, run, style);
                    style = style.withColor(key.get());
                    index = end + 1;
                } else {
                    run.append(current);
                    index++;
                }
            } else {
                run.append(current);
                index++;
            }
        }

        flush(root, run, style);
        return root;
    }

    /** Underlined, in a fixed blue. */
    private static final Style LINK = Style.EMPTY.withUnderlined(true).withColor(0x1E4FA0);

    /** A parsed link span: its text, its click action and the index just past it. */
    private record Link(String text, ClickEvent click, int end) {}

    /**
     * For example, "entry:rules/penalties#fines". The whole string, prefix included, goes into the
     * click event.
     */
    private static final Pattern ENTRY_TARGET = Pattern.compile("entry:[a-z0-9_./-]+(#[a-z0-9_-]+)?");
    /**
     * A URL stops before a space or ')', so it cannot contain ')'.
     */
    private static final Pattern URL_TARGET = Pattern.compile("https?://[^ )]+");

    /** A {@code [label](target)} span starting at {@code open}, or {@code null} when
     * the {@code ](} or the closing {@code )} is missing or the target is not accepted.
     * Only entry: and http(s) are accepted */
    private static Link link(final String text, final int open) {
        // The first "](" after the bracket is taken, so a label cannot contain "](".
        final int close = text.indexOf("](", open + 1);
        if (close < 0) {
            return null;
        }

        final int end = text.indexOf(')', close + 2);
        if (end < 0) {
            return null;
        }

        final var target = text.substring(close + 2, end).strip();

        final ClickEvent event;
        if (ENTRY_TARGET.matcher(target).matches()) {
            event = new ClickEvent(ClickEvent.Action.CHANGE_PAGE, target);
        } else if (URL_TARGET.matcher(target).matches()) {
            event = new ClickEvent(ClickEvent.Action.OPEN_URL, target);
        } else {
            return null;
        }

        return new Link(text.substring(open + 1, close), event, end + 1);
    }

    /** A colour token's named or hex colour, or empty when the name is unknown.
     *  Names are the colour names of {@link ChatFormatting}. */
    public static Optional<TextColor> colour(final String name) {
        // For example, "#ff8800" gives RGB 0xff8800. Names of non-colour formats such as bold give
        // empty.
        if (HEX.matcher(name).matches()) {
            return Optional.of(TextColor.fromRgb(Integer.parseInt(name.substring(1), 16)));
        }

        final var named = ChatFormatting.getByName(name);
        return named != null && named.isColor()
                ? Optional.of(TextColor.fromLegacyFormat(named))
                : Optional.empty();
    }

    /** @return the length of the {@code *} run starting at {@code from}. */
    private static int starRun(final String text, final int from) {
        int end = from;

        while (end < text.length() && text.charAt(end) == '*') {
            end++;
        }

        return end - from;
    }

    /**
     * Whether a closing emphasis run sits at {@code from} or later: a run of three,
     * or of two for bold and one for italic.
     */
    private static boolean closes(final String text, final int from, final boolean bold) {
        int index = from;

        while (index < text.length()) {
            if (text.charAt(index) == '\\') {
                // This skips whatever character is escaped, so an escaped star never closes a run.
                index += 2; // an escaped star never closes anything.
            } else if (text.charAt(index) != '*') {
                index++;
            } else {
                final int stars = starRun(text, index);

                // A run of three closes either style; other lengths are skipped. For example, in
                // "*a **b*" the final single star closes the italic.
                if (stars == 3 || stars == (bold ? 2 : 1)) {
                    return true;
                }

                index += stars;
            }
        }

        return false;
    }

    /** Appends the pending run to {@code root} in the given style and clears it. */
    private static void flush(final MutableComponent root, final StringBuilder run, final Style style) {
        // An empty run appends nothing, so style toggles never add empty components.
        if (!run.isEmpty()) {
            root.append(Component.literal(run.toString()).setStyle(style));
            run.setLength(0);
        }
    }
}
