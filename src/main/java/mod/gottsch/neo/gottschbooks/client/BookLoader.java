package mod.gottsch.neo.gottschbooks.client;

import java.io.BufferedReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import mod.gottsch.neo.gottschbooks.GottschBooks;
import mod.gottsch.neo.gottschbooks.core.text.BookParser;
import mod.gottsch.neo.gottschbooks.core.text.BookText;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.SimplePreparableReloadListener;
import net.minecraft.util.profiling.ProfilerFiller;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterClientReloadListenersEvent;

/**
 * Loads books from all loaded resource packs.
 *
 * <p>This is a {@link SimplePreparableReloadListener}, so the books are read again on
 * every resource reload.
 */
@EventBusSubscriber(modid = "gottschbooks", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class BookLoader extends SimplePreparableReloadListener<Map<ResourceLocation, LoadedBook>> {
	private static final String ROOT = "books";
	private static final String BOOK_FILE = "book.md";
	/**
	 * Lowercase language_region directory names such as en_us. A book directory that matches this
	 * is read as a locale, so book directories must not look like one.
	 */
	private static final Pattern LOCALE = Pattern.compile("[a-z]{2,3}_[a-z0-9]{2,3}");
	/** no book.md: a book then opens with nothing but defaults */
	private static final BookText NO_META = new BookText(Map.of(), List.of());
	/** matches {@code {#RRGGBB}} ink spans */
	private static final Pattern HEX_COLOUR = Pattern.compile("\\{#([0-9a-fA-F]{6})}");
	/** the page colour (0xEADCB8) that ink is checked against */
	static final int PAGE_COLOUR = 0xEADCB8;
	/** WCAG 3:1: the floor for large or bold text */
	private static final double MIN_CONTRAST = 3.0;

	/**
	 * The loaded books, as of the most recent reload, keyed by the directory under
	 * {@code books/}.
	 *
	 * <p>Swapped whole, never mutated.
	 */
	private static volatile Map<ResourceLocation, LoadedBook> books = Map.of();

	/** hands the client's resource reload one loader, so the books are read on every reload */
	@SubscribeEvent
	public static void onRegisterReloadListeners(final RegisterClientReloadListenersEvent event) {
		event.registerReloadListener(new BookLoader());
	}

	/** the book with this id: which directory holds its files under {@code books/} */
	public static Optional<LoadedBook> get(final ResourceLocation id) {
		return Optional.ofNullable(books.get(id));
	}

	/**
	 * Runs on a background executor during reload. It builds only local maps and leaves publishing
	 * to apply.
	 */
	@Override
	protected Map<ResourceLocation, LoadedBook> prepare(final ResourceManager manager, final ProfilerFiller profiler) {
		Map<ResourceLocation, BookText> metas = new HashMap<>();
		Map<ResourceLocation, Map<String, Map<String, BookText>>> entries = new HashMap<>();

		for (Map.Entry<ResourceLocation, Resource> file :
				manager.listResources(ROOT, rl -> rl.getPath().endsWith(".md")).entrySet()) {
			ResourceLocation location = file.getKey();

			/*
			 * books/<book>/book.md or books/<book>/<locale>/<entry>.md. The first directory
			 * after the book's first one that looks like a locale splits the book id from
			 * the entry name.
			 */
			List<String> parts = List.of(location.getPath().substring(ROOT.length() + 1).split("/"));
			// The search starts at index 1 so the book id keeps at least one directory. It stops
			// before the last part, the file name, and the first match wins.
			int locale = -1;

			//	search for a locale
			for (int i = 1; i < parts.size() - 1 && locale < 0; i++) {
				if (LOCALE.matcher(parts.get(i)).matches()) {
					locale = i;
				}
			}

			try {
				// book.md counts only outside a locale directory, so books/a/b/book.md gives the
				// book id a/b.
				if (locale < 0 && parts.size() >= 2 && parts.get(parts.size() - 1).equals(BOOK_FILE)) {
					//books/celestial_mirror/book.md
					//  (parts below are [celestial_mirror, book.md])
					metas.put(bookId(location, parts.subList(0, parts.size() - 1)), read(location, file.getValue()));

				} else if (locale > 0) {
					//books/celestial_mirror/en_us/formula.md
					//  (parts below are [celestial_mirror, en_us, formula.md])
					String path = String.join("/", parts.subList(locale + 1, parts.size()));
					// The entry name keeps any subdirectories: en_us/categories/tools.md gives
					// categories/tools.
					String entry = path.substring(0, path.length() - ".md".length());
					entries.computeIfAbsent(bookId(location, parts.subList(0, locale)), k -> new HashMap<>())
							.computeIfAbsent(entry, k -> new HashMap<>())
							.put(parts.get(locale), read(location, file.getValue()));

				} else {
					GottschBooks.LOGGER.warn(
							"ignoring book file {}: expected books/<book>/book.md or books/<book>/<locale>/<entry>.md",
							location);
				}
			} catch (RuntimeException | IOException e) {
				// one bad file must not keep every other book off the shelf
				GottschBooks.LOGGER.error("couldn't read book file {}", location, e);
			}
		}

		// Only books with at least one entry are built. A book.md on its own yields no book.
		Map<ResourceLocation, LoadedBook> loaded = new HashMap<>();

		//	assemble the books
		entries.forEach((id, byEntry) ->
				loaded.put(id, new LoadedBook(id, metas.getOrDefault(id, NO_META), Map.copyOf(byEntry))));

		metas.keySet().stream().filter(id -> !entries.containsKey(id))
				.forEach(id -> GottschBooks.LOGGER.warn("book {} has a book.md but no text", id));

		return loaded;
	}

	@Override
	protected void apply(final Map<ResourceLocation, LoadedBook> prepared, final ResourceManager manager, final ProfilerFiller profiler) {
		// The map is copied and published in one volatile write, so get() sees either the whole
		// old set or the whole new one.
		books = Map.copyOf(prepared);
		GottschBooks.LOGGER.debug("loaded {} books", books.size());
	}

	/**
	 * The book id: the file's namespace and the directories under {@code books/} that
	 * hold the book.
	 */
	private static ResourceLocation bookId(final ResourceLocation file, final List<String> path) {
		// Throws on characters a path may not hold. Every call is inside prepare's catch, so that
		// file is logged and skipped.
		return ResourceLocation.fromNamespaceAndPath(file.getNamespace(), String.join("/", path));
	}

	private static BookText read(final ResourceLocation location, final Resource resource) throws IOException {
		try (BufferedReader reader = resource.openAsReader()) {
			// Joining with \n normalises line endings and drops a final newline.
			String source = reader.lines().collect(Collectors.joining("\n"));
			// This runs before parsing, so the warnings appear even when parsing fails.
			warnLowContrast(location, source);
			return BookParser.parse(source);
		}
	}

	/**
	 * Warns about each ink span whose colour does not meet {@link #MIN_CONTRAST}
	 * against the page.
	 */
	private static void warnLowContrast(final ResourceLocation location, final String source) {
		Matcher colour = HEX_COLOUR.matcher(source);
		while (colour.find()) {
			int ink = Integer.parseInt(colour.group(1), 16);
			double ratio = contrast(ink, PAGE_COLOUR);
			if (ratio < MIN_CONTRAST) {
				GottschBooks.LOGGER.warn("{}: colour #{} is hard to read on the page (contrast {}:1, aim for 3:1 or more)",
						location, colour.group(1), String.format(Locale.ROOT, "%.1f", ratio));
			}
		}
	}

	/** WCAG contrast ratio between two colours, in {@code 1} (identical) to {@code 21} */
	static double contrast(final int colourA, final int colourB) {
		double la = luminance(colourA);
		double lb = luminance(colourB);
		// The 0.05 keeps black finite: black on white is (1 + 0.05) / (0 + 0.05) = 21. Taking max
		// over min makes the argument order irrelevant.
		return (Math.max(la, lb) + 0.05) / (Math.min(la, lb) + 0.05);
	}

	/** WCAG relative luminance: eye-response weighting, not an average — green counts most */
	private static double luminance(final int rgb) {
		double r = channel((rgb >> 16) & 0xFF);
		double g = channel((rgb >> 8) & 0xFF);
		double b = channel(rgb & 0xFF);
		// The weights sum to 1, so luminance runs from 0 (black) to 1 (white).
		return 0.2126 * r + 0.7152 * g + 0.0722 * b;
	}

	/** an sRGB channel, gamma-corrected to linear light */
	private static double channel(final int c) {
		double v = c / 255d;
		return v <= 0.03928 ? v / 12.92 : Math.pow((v + 0.055) / 1.055, 2.4);
	}
}
