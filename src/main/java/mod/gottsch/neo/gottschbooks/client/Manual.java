package mod.gottsch.neo.gottschbooks.client;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import mod.gottsch.neo.gottschbooks.core.text.Block;
import mod.gottsch.neo.gottschbooks.core.text.BookText;
import mod.gottsch.neo.gottschbooks.core.text.Inline;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

/**
 * A whole manual, assembled from its files: the contents page, the category pages, and
 * every entry's sections — each entry one file per language.
 */
public final class Manual {
    /** the file that carries the book's contents page */
    public static final String INDEX = "_index";
    /** an entry name under this prefix is a category page, not a topic */
    public static final String CATEGORIES = "categories/";

    private final Component title;
    private final List<Block> landing;
    private final List<Category> categories;
    private final Map<String, Entry> entries;

    /** one category: a landing page, and the tag the entries in it are filed under */
    public record Category(String id, Component title, String icon, List<Block> description) {
    }

    /** one topic: a category, an icon, its text, and the advancement that may lock it */
    public record Entry(String id, Component title, String category, String icon,
                        Optional<ResourceLocation> advancement, BookText text) {
        /** holding the advancement is what unlocks it; no advancement means always unlocked */
        public boolean unlocked() {
            // The advancement came through tryParse, so a value that does not parse leaves the
            // entry unlocked.
            return advancement.map(Locks::has).orElse(true);
        }
    }

    private Manual(final Component title, final List<Block> landing,
                   final List<Category> categories, final Map<String, Entry> entries) {
        this.title = title;
        this.landing = landing;
        this.categories = categories;
        this.entries = entries;
    }

    public static Manual of(final LoadedBook book, final String locale) {
        Optional<BookText> index = book.entry(INDEX, locale);
        Component title = index
                .flatMap(text -> text.get("title"))
                .map(Inline::parse)
                .orElseGet(() -> Component.literal(book.id().toString()));
        List<Block> landing = index.map(BookText::blocks).orElse(List.of());

        List<Sortable<Category>> categories = new ArrayList<>();
        List<Sortable<Entry>> entries = new ArrayList<>();

        for (String name : book.entries().keySet()) {
            if (name.equals(INDEX)) {
                continue;
            }

            // This holds for books from BookLoader, where every entry has at least one locale. An
            // entry with an empty locale map would throw here.
            BookText text = book.entry(name, locale).orElseThrow();
            Component entryTitle = text.get("title")
                    .map(Inline::parse)
                    .orElseGet(() -> Component.literal(name));
            // A missing or non-numeric sort becomes Integer.MAX_VALUE. That places the item after
            // the numbered ones, ordered among its peers by title.
            int sort = text.get("sort").map(Manual::number).orElse(Integer.MAX_VALUE);

            if (name.startsWith(CATEGORIES)) {
                // categories/tools becomes tools, the value entries give as their category.
                String id = name.substring(CATEGORIES.length());
                categories.add(new Sortable<>(sort, entryTitle.getString(), new Category(
                        id, entryTitle, text.get("icon").orElse(""), text.blocks())));
            } else {
                entries.add(new Sortable<>(sort, entryTitle.getString(), new Entry(
                        name, entryTitle, text.get("category").orElse(""), text.get("icon").orElse(""),
                        text.get("advancement").map(ResourceLocation::tryParse), text)));
            }
        }

        // Insertion order keeps the sorted order, which entriesIn returns.
        Map<String, Entry> byId = new LinkedHashMap<>();
        sorted(entries).forEach(entry -> byId.put(entry.id(), entry));

        return new Manual(title, landing, sorted(categories), byId);
    }

    public Component title() {
        return title;
    }

    public List<Block> landing() {
        return landing;
    }

    public List<Category> categories() {
        return categories;
    }

    public Optional<Entry> entry(final String id) {
        // A locked entry looks the same as a missing one.
        return Optional.ofNullable(entries.get(id)).filter(Entry::unlocked);
    }

    /**
     * the unlocked entries filed under a category; entries filed under a category that
     * is not there count as filed under {@code ""}
     */
    public List<Entry> entriesIn(final String category) {
        List<Entry> in = new ArrayList<>();

        for (Entry entry : entries.values()) {
            // An unknown category maps to "", so entriesIn("") lists both uncategorised and stray
            // entries.
            String of = categories.stream().anyMatch(c -> c.id().equals(entry.category()))
                    ? entry.category()
                    : "";
            // Each call rechecks unlocked(), so a newly earned advancement shows without
            // rebuilding the manual.
            if (of.equals(category) && entry.unlocked()) {
                in.add(entry);
            }
        }

        return in;
    }

    /** a sort key: the sort number first, then the title */
    private record Sortable<T>(int sort, String title, T value) {
    }

    private static <T> List<T> sorted(final List<Sortable<T>> list) {
        // Title ties are broken by plain String order, which is case-sensitive.
        return list.stream()
                .sorted(Comparator.comparingInt(Sortable<T>::sort)
                        .thenComparing(Sortable::title))
                .map(Sortable::value)
                .toList();
    }

    private static int number(final String value) {
        try {
            return Integer.parseInt(value.strip());
        } catch (NumberFormatException e) {
            return Integer.MAX_VALUE;
        }
    }
}
