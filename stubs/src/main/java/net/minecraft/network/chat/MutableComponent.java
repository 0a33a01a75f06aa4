// Stand-in for the game's net.minecraft.network.chat.MutableComponent: a component whose style and siblings can change.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

/** {@code append}, {@code withStyle} and {@code setStyle} change this component and return it. */
public class MutableComponent implements Component {
    private static final Pattern ARGUMENT = Pattern.compile("%(?:(\\d+)\\$)?([s%])");

    private final String text;
    @Nullable
    private final String key;
    private final Object[] args;
    private final List<Component> siblings = new ArrayList<>();
    private Style style = Style.EMPTY;

    MutableComponent(final String text, @Nullable final String key, final Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public MutableComponent withStyle(final ChatFormatting format) {
        style = style.applyFormat(format);
        return this;
    }

    /** Layers {@code style} over this component's own style. */
    public MutableComponent withStyle(final Style style) {
        this.style = style.applyTo(this.style);
        return this;
    }

    public MutableComponent setStyle(final Style style) {
        this.style = style;
        return this;
    }

    public MutableComponent append(final Component sibling) {
        siblings.add(sibling);
        return this;
    }

    public MutableComponent append(final String text) {
        return append(Component.literal(text));
    }

    @Override
    public Style getStyle() {
        return style;
    }

    @Override
    public List<Component> getSiblings() {
        return Collections.unmodifiableList(siblings);
    }

    @Override
    public MutableComponent copy() {
        final MutableComponent copy = new MutableComponent(text, key, args.clone());
        copy.style = style;
        siblings.forEach(sibling -> copy.siblings.add(sibling.copy()));
        return copy;
    }

    @Override
    public void visit(final BiConsumer<Style, String> sink, final Style parent) {
        final Style own = style.applyTo(parent);
        if (key == null) {
            if (!text.isEmpty()) sink.accept(own, text);
        } else {
            translate(sink, own);
        }
        siblings.forEach(sibling -> sibling.visit(sink, own));
    }

    /** Emits the translation, replacing each placeholder with its argument. */
    private void translate(final BiConsumer<Style, String> sink, final Style own) {
        final String format = Language.getInstance().getOrDefault(key);
        final Matcher matcher = ARGUMENT.matcher(format);
        int next = 0;
        int from = 0;
        while (matcher.find()) {
            emit(sink, own, format.substring(from, matcher.start()));
            from = matcher.end();
            if (matcher.group(2).equals("%")) {
                emit(sink, own, "%");
                continue;
            }
            final int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++;
            // An out-of-range index leaves the placeholder text in the output here, where the game
            // shows the whole untranslated format string instead.
            if (index < 0 || index >= args.length) {
                emit(sink, own, matcher.group());
            } else if (args[index] instanceof Component component) {
                component.visit(sink, own);
            } else {
                emit(sink, own, String.valueOf(args[index]));
            }
        }
        emit(sink, own, format.substring(from));
    }

    private static void emit(final BiConsumer<Style, String> sink, final Style style, final String run) {
        if (!run.isEmpty()) sink.accept(style, run);
    }

    /** The plain text, for the console. */
    @Override
    public String toString() {
        // This gives the plain text, where the game's toString prints the contents, style and
        // siblings for debugging.
        return getString();
    }
}
