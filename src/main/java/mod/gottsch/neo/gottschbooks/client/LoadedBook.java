package mod.gottsch.neo.gottschbooks.client;

import java.util.Map;
import java.util.Optional;

import mod.gottsch.neo.gottschbooks.core.text.BookText;

import net.minecraft.resources.ResourceLocation;

/**
 * A book as found in the running resource-pack stack.
 *
 * @param id      directory under {@code books/}, which is the book's id
 * @param meta    from {@code book.md}
 * @param entries entry id to locale to the entry's sections
 */
public record LoadedBook(
        ResourceLocation id,
        BookText meta,
        Map<String, Map<String, BookText>> entries) {

    public static final String FALLBACK_LOCALE = "en_us";
    public static final String LORE_ENTRY = "text";
    public static final ResourceLocation DEFAULT_SKIN =
            ResourceLocation.fromNamespaceAndPath("gottschbooks", "textures/gui/book");

    /**
     * The entry for a locale, then English, then any: a book that ships no Dutch still
     * opens.
     */
    public Optional<BookText> entry(final String entry, final String locale) {
        Map<String, BookText> byLocale = entries.get(entry);
        // An entry that is absent, or has no locales, gives empty. This check also keeps next()
        // below from throwing.
        if (byLocale == null || byLocale.isEmpty()) {
            return Optional.empty();
        }
        BookText text = byLocale.get(locale);
        if (text == null) {
            text = byLocale.get(FALLBACK_LOCALE);
        }
        // Which locale this last fallback picks depends on the map's iteration order.
        return Optional.ofNullable(text != null ? text : byLocale.values().iterator().next());
    }

    /** A manual rather than narrative book: {@code mode} is {@code manual} */
    public boolean isManual() {
        // The match is case-insensitive, and a book with no mode is narrative.
        return meta.get("mode").map(mode -> mode.equalsIgnoreCase("manual")).orElse(false);
    }

    /** The skin to draw with, falling back to the library's own */
    public ResourceLocation skin() {
        // A skin that does not parse also falls back to the default, since tryParse gives null.
        return meta.get("skin").map(ResourceLocation::tryParse).orElse(DEFAULT_SKIN);
    }
}
