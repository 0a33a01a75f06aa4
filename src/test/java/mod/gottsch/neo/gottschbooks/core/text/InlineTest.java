package mod.gottsch.neo.gottschbooks.core.text;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import net.minecraft.network.chat.Style;

class InlineTest {
    /** each drawn run as {@code <text>} behind its style: B bold, I italic, #colour, @click target */
    static String runs(final String text) {
        final StringBuilder out = new StringBuilder();
        Inline.parse(text).visit((style, run) -> out.append(style.isBold() ? "B" : "").append(style.isItalic() ? "I" : "")
                .append(style.getColor() == null ? "" : String.format("#%06x", style.getColor().getValue()))
                .append(style.getClickEvent() == null ? "" : "@" + style.getClickEvent().getValue())
                .append('<').append(run).append('>'), Style.EMPTY);
        return out.toString();
    }

    /** one, two and three stars toggle italic, bold and both only with a closer; other runs and escapes stay literal */
    @Test
    void emphasis() {
        assertEquals("I<a>< >B<b>< >BI<c>", runs("*a* **b** ***c***"));
        assertEquals("<2 * 3 = 6 and ****x****>", runs("2 * 3 = 6 and ****x****"));
        assertEquals("<*x* and \\q end\\>", runs("\\*x\\* and \\q end\\"));
        assertEquals("<*a * b>", runs("*a \\* b"));
        assertEquals("B<*a>", runs("***a**"));
        assertEquals("I<a **b>", runs("*a **b*"));
    }

    /** a colour name or #rrggbb opens a span that {} closes; no closer, a non-colour name or a lone {} stays literal */
    @Test
    void colourSpans() {
        assertEquals("#ff5555<r>< >#ff8800<h>< {bold}x{} {} {red} open>", runs("{red}r{} {#FF8800}h{} {bold}x{} {} {red} open"));
        assertEquals("#aa0000<a>#5555ff<b><c>", runs("{dark_red}a{blue}b{}c"));
    }

    /** entry and web links keep their target and the link colour over the outer style; other targets stay literal */
    @Test
    void links() {
        assertEquals("#1e4fa0@entry:rules/p#fine<e>", runs("[e](entry:rules/p#fine)"));
        assertEquals("I<x >I#1e4fa0@https://x.y/z<y >BI#1e4fa0@https://x.y/z<b>I< z>", runs("*x [y **b**](https://x.y/z) z*"));
        assertEquals("<[f](ftp://x) [g](entry:Bad) [h](entry:a>", runs("[f](ftp://x) [g](entry:Bad) [h](entry:a"));
        assertEquals("#ff5555<r >#1e4fa0@entry:a<l>", runs("{red}r [l](entry:a){}"));
    }
}
