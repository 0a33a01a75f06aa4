package mod.gottsch.neo.gottschbooks.client;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import javax.annotation.Nullable;

import org.lwjgl.glfw.GLFW;

import mod.gottsch.neo.gottschbooks.GottschBooks;
import mod.gottsch.neo.gottschbooks.api.Illustrations;
import mod.gottsch.neo.gottschbooks.core.text.Block;
import mod.gottsch.neo.gottschbooks.core.text.BookText;
import mod.gottsch.neo.gottschbooks.core.text.Inline;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.gui.screens.inventory.PageButton;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.NonNullList;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.ShapedRecipe;

/**
 * The book UI, for lore books and in-game manuals. The cover and pages are drawn
 * in {@link #renderBackground}; page rows, links and item tooltips are hit-tested
 * against what was drawn in the current frame.
 *
 * Pages are reflowed from the parsed blocks to fit the current window size.
 */
public class BookScreen extends Screen {

    /**
     * Skin textures are treated as 32x32 by nineSlice.
     */
    private static final int TEX = 32;
    // border width of the cover's nine-slice
    private static final int COVER_BORDER = 8;
    private static final int PAGE_BORDER = 5;
    private static final int ORNAMENT_W = 21;
    private static final int ORNAMENT_H = 5;
    // "#3B2A1A"
    private static final int INK = 0xFF3B2A1A;
    // "#7A6650" - muted ink for quotes, captions, the author line and page numbers
    private static final int NOTE = 0xFF7A6650;
    // "#1E4FA0" - a hovered contents row
    private static final int LINK = 0xFF1E4FA0;
    private static final int SLOT = 0x30000000;
    private static final int LINE_H = 10, ROW_H = 18, LIST_GAP = 3;
    private static final int ORNAMENT_SLOT = 16;

    // screen padding and the floor below which the book becomes a single page
    private static final int MARGIN = 12;
    private static final int MAX_BOOK_W = 520, MAX_BOOK_H = 340, MIN_SPREAD_W = 320;
    private static final int PAGE_PAD = 12, FOOTER = 18;
    private static final float TITLE_SCALE = 1.5f;
    // Illustration size relative to a 16px item, snapped to whole screen pixels in init().
    private static final double ILLUSTRATION_TARGET = 1.5;

    // Last spot read, per book, for as long as the game runs
    private static final Map<ResourceLocation, Place> LAST_PLACE = new HashMap<>();

    private final ResourceLocation bookId;
    private final ItemStack icon;
    private final ResourceLocation cover, page, ornament;
    private final Optional<Component> author;
    private final List<Block> loreBlocks;                 // lore mode
    @Nullable
    private final Manual manual;                          // null in lore mode
    @Nullable
    private String entry;                                 // null = contents page

    // A reading position: the entry (null = contents) and a section or view.
    private record Place(@Nullable String entry, int section) { }

    // back-stack across entry links
    private final Deque<Place> history = new ArrayDeque<>();
    // Anchor from a deep link, resolved once init() has paginated.
    @Nullable
    private String pendingAnchor;

    // Layout for the current frame, computed in init() from the real window size.
    private int bookX, bookY, bookW, bookH;
    private boolean spread;                                // two pages visible at once
    private int pageW, pageH, textW;
    // illustration and heading scales, snapped to whole screen pixels at the
    // current GUI scale
    private float illustrationScale, headingScale1, headingScale2;
    private int illustrationSize;
    private final List<List<Line>> pages = new ArrayList<>(); // every page (two per spread)
    private int view;                                      // spread index = page / perView()

    private PageButton back, forward;

    private final List<ItemHit> itemHits = new ArrayList<>();
    // entry-index rows and nav labels of the current view, for click navigation
    private final List<LinkHit> linkHits = new ArrayList<>();

    /**
     * mouseClicked tests for these two targets before it treats a target as an entry id.
     */
    private static final String NAV_BACK = "\0back", NAV_CONTENTS = "\0contents";

    private enum Kind { TEXT, BLANK, ORNAMENT, TITLE, ENTRY_TITLE, ILLUSTRATION, SPOTLIGHT, RECIPE, IMAGE, ENTITY, CATEGORY, LINK_ROW, BREAK, HEADING }

    /**
     * One drawable row of a page. Paragraphs arrive wrapped to the page width;
     * {@code section} counts the ornaments above it, so where you are in the book
     * can be computed from where you were without re-parsing.
     */
    private static final class Line {
        final Kind kind;
        final int height;
        int section;
        /**
         * Filled in only for ornaments, heading rows, spotlights and category headings; 0 means
         * the line may end a page.
         */
        int keep;                          // minimum room to leave after this line
        FormattedCharSequence text;
        int color = INK;
        int indent;
        String bullet;
        ItemStack item = ItemStack.EMPTY;
        Component label;
        String target;                     // manual entry id for LINK_ROW
        String anchor;                     // id of a heading on this line
        float scale = 1f;
        boolean rule;                      // draw a rule under this line
        RecipeView recipe;
        ImageView image;
        LivingEntity entity;

        Line(Kind kind, int height, int section) {
            this.kind = kind;
            this.height = height;
            this.section = section;
        }
    }

    /** Resolved image reference, cached so layout and render agree on size. */
    private record ImageView(ResourceLocation texture, int texW, int texH, int w, int h) { }

    /** A recipe laid out as a 3x3 grid of ingredient options and its result. */
    private record RecipeView(List<ItemStack[]> grid, ItemStack result) { }

    /**
     * A lore book: the title and author come from the text's metadata.
     */
    public BookScreen(LoadedBook book, BookText text, ItemStack icon) {
        super(loreTitle(book, text));
        this.bookId = book.id();
        this.icon = icon;
        this.author = text.get("author").map(Component::literal);
        List<Block> body = new ArrayList<>(text.blocks());
        // without a title key the leading heading becomes the title, so don't repeat it
        if (text.get("title").isEmpty() && !body.isEmpty() && body.getFirst() instanceof Block.Heading h && h.level() == 1) {
            body.removeFirst();
        }
        this.loreBlocks = body;
        this.manual = null;
        ResourceLocation skin = book.skin();
        this.cover = art(skin, "cover");
        this.page = art(skin, "page");
        this.ornament = art(skin, "ornament");
    }

    /**
     * An in-game manual. {@code target} deep-links to "entry" or "entry#anchor";
     * with no target the manual lands where the player last read it in this
     * session, so closing the book and re-opening it is not a reset to the front.
     */
    public BookScreen(LoadedBook book, Manual manual, ItemStack icon, Optional<String> target) {
        super(manual.title());
        this.bookId = book.id();
        this.icon = icon;
        this.author = Optional.empty();
        this.loreBlocks = List.of();
        this.manual = manual;

        ResourceLocation skin = book.skin();
        this.cover = art(skin, "cover");
        this.page = art(skin, "page");
        this.ornament = art(skin, "ornament");

        if (target.isPresent()) {
            // With a limit of 2, only the first '#' splits: "tools#a#b" gives entry "tools" and
            // anchor "a#b". If the entry is unknown, the book opens on the contents page and the
            // anchor is ignored.
            String[] parts = target.get().split("#", 2);
            if (manual.entry(parts[0]).isPresent()) {
                this.entry = parts[0];
                this.pendingAnchor = parts.length > 1 ? parts[1] : null;
            }
        } else {
            // last read in this session; gone only on restart
            Place last = LAST_PLACE.get(bookId);
            // Only a remembered entry that still exists is reopened; otherwise the book opens on
            // the contents page.
            if (last != null && last.entry() != null && manual.entry(last.entry()).isPresent()) {
                this.entry = last.entry();
            }
        }
    }

    private static Component loreTitle(LoadedBook book, BookText text) {
        Optional<Component> title = text.get("title").map(Component::literal);
        if (title.isEmpty() && !text.blocks().isEmpty()
                && text.blocks().getFirst() instanceof Block.Heading h && h.level() == 1) {
            title = Optional.of(h.text());
        }
        return title.orElseGet(() -> Component.literal(book.id().toString()));
    }

    /** One of the skin's textures. */
    private static ResourceLocation art(ResourceLocation skin, String name) {
        return skin.withSuffix("/" + name + ".png");
    }

    private boolean isManual() {
        return manual != null;
    }

    @Override
    protected void init() {
        // init fires again on resize; keep reading position rather than jumping home
        int anchor = pages.isEmpty() ? remembered() : currentSection();
        // size the book from the window
        bookW = Math.min(width - 2 * MARGIN, MAX_BOOK_W);
        bookH = Math.min(height - 2 * MARGIN, MAX_BOOK_H);
        spread = bookW >= MIN_SPREAD_W;
        // A single page is capped at 320 * 5 / 8 = 200px wide, so it stays book-shaped on a narrow
        // window.
        if (!spread) bookW = Math.min(bookW, MIN_SPREAD_W * 5 / 8);
        bookX = (width - bookW) / 2;
        bookY = (height - bookH) / 2;
        // The 4px is the gutter between the two pages, the same gap renderBackground adds per
        // page. For example, bookW 520 gives pageW (520 - 16 - 4) / 2 = 250.
        pageW = spread ? (bookW - 2 * COVER_BORDER - 4) / 2 : bookW - 2 * COVER_BORDER;
        pageH = bookH - 2 * COVER_BORDER;
        textW = pageW - 2 * PAGE_PAD;
        // Scales that land on whole screen pixels so items and text stay sharp:
        // illustrations at roughly ILLUSTRATION_TARGET, headings at 1.5 and 1.25.
        double guiScale = minecraft.getWindow().getGuiScale();
        // The scale is rounded so it covers a whole number of screen pixels per GUI pixel. At GUI
        // scale 2 this gives 3 / 2 = 1.5 and a size of 24; at GUI scale 3 it gives round(4.5) / 3
        // = 5 / 3 and a size of 27.
        illustrationScale = (float) (Math.max(1, Math.round(ILLUSTRATION_TARGET * guiScale)) / guiScale);
        illustrationSize = (int) Math.ceil(16 * illustrationScale);
        // At GUI scale 3 the headings come out at 5 / 3 and 4 / 3; at GUI scale 2 both come out at
        // 1.5, because round(2.5) is 3.
        headingScale1 = (float) (Math.max(1, Math.round(1.5 * guiScale)) / guiScale);
        headingScale2 = (float) (Math.max(1, Math.round(1.25 * guiScale)) / guiScale);

        paginate();
        if (pendingAnchor != null) {
            // The anchor is cleared once used, so a later resize keeps the reader's place instead
            // of jumping back to the deep-link target.
            view = viewOf(pageOfAnchor(pendingAnchor));
            pendingAnchor = null;
        } else {
            // Clamped because the remembered section may be past the end of a shorter pagination.
            view = Math.min(viewOf(pageOfSection(anchor)), lastView());
        }

        int buttonY = bookY + bookH - COVER_BORDER - 16;
        back = addRenderableWidget(new PageButton(bookX + COVER_BORDER + 6, buttonY, false, b -> turn(-1), true));
        forward = addRenderableWidget(new PageButton(bookX + bookW - COVER_BORDER - 6 - 23, buttonY, true, b -> turn(1), true));
        updateButtons();
    }

    /**
     * The section to reopen at: the last one read in this book, if it was in the
     * same manual entry.
     */
    private int remembered() {
        Place last = LAST_PLACE.get(bookId);
        // A lore book has no entries, so its remembered section always applies; a manual only
        // reuses it for the same entry, including the contents page.
        return (last != null && (!isManual() || Objects.equals(last.entry(), entry))) ? last.section() : 0;
    }

    // Turns blocks into lines, tracking the spacing between paragraphs and lists.
    private final class Flow {
        final List<Line> lines = new ArrayList<>();
        int section;
        boolean textBefore;                  // earlier paragraph on this page
        boolean listBefore;

        Line add(Kind kind, int height) {
            Line line = new Line(kind, height, section);
            lines.add(line);
            return line;
        }

        void blank() {
            add(Kind.BLANK, LINE_H);
        }

        void blocks(List<Block> blocks) {
            for (Block block : blocks) block(block);
        }

        void block(Block block) {
            switch (block) {
                case Block.Ornament o -> {
                    section++;
                    Line line = add(Kind.ORNAMENT, ORNAMENT_SLOT);
                    // An ornament asks for 20px more after it, so a divider is not the last thing
                    // on a page.
                    line.keep = ORNAMENT_SLOT + 4;
                    textBefore = false;
                    listBefore = false;
                }
                case Block.Paragraph p -> {
                    if (textBefore) blank();
                    // a quotation is prose set aside, so it carries its own tone rather
                    // than sharing the body ink
                    text(p.quote() ? Component.empty().withStyle(ChatFormatting.ITALIC).append(p.text()) : p.text(),
                          p.quote() ? NOTE : INK, null);
                    textBefore = true;
                    listBefore = false;
                }
                case Block.Heading h -> {
                    if (textBefore || listBefore) blank();
                    // "#" and "##" become scaled headings; deeper levels are set as a
                    // bold paragraph
                    boolean runIn = h.level() > 2;
                    List<Line> added = runIn
                            ? text(Component.empty().withStyle(ChatFormatting.BOLD).append(h.text()), INK, null)
                            : heading(h.text(), h.level() == 1 ? headingScale1 : headingScale2);
                    if (!added.isEmpty()) {
                        added.getFirst().anchor = h.anchor().isEmpty() ? null : h.anchor();
                        // The keep sits on the heading's last row, because that is the row that
                        // would otherwise end a page.
                        added.getLast().keep = ROW_H + 2;
                    }
                    textBefore = false;
                    listBefore = false;
                }
                case Block.ListItem item -> {
                    if (textBefore && !listBefore) blank();
                    else if (listBefore) add(Kind.BLANK, LIST_GAP);
                    // A positive number is shown as "3."; anything else is shown as a bullet.
                    text(item.text(), INK, item.number() > 0 ? item.number() + "." : "•");
                    textBefore = true;
                    listBefore = true;
                }
                case Block.Illustration i -> Illustrations.get(i.scheme(), i.id()).ifPresent(stack -> {
                    Component caption = Component.literal(i.caption().isEmpty()
                            ? stack.getHoverName().getString() : i.caption())
                            .withStyle(ChatFormatting.ITALIC);
                    int lines = font.split(caption, textW).size();
                    // At GUI scale 2 with a two-line caption, this is 6 + 24 + 3 + 20 + 6 = 59,
                    // which is the same spacing drawIllustration steps through.
                    Line line = add(Kind.ILLUSTRATION, 6 + illustrationSize + 3 + lines * LINE_H + 6);
                    line.item = stack;
                    line.label = caption;
                    line.color = NOTE;
                });
                case Block.PageBreak b -> {
                    add(Kind.BREAK, 0);
                    textBefore = false;
                    listBefore = false;
                }
                case Block.Fence f -> fence(f);
            }
        }

        private void fence(Block.Fence fence) {
            switch (fence.kind()) {
                case "spotlight" -> Icons.stack(fence.argument()).ifPresentOrElse(stack -> {
                    Line line = add(Kind.SPOTLIGHT, 8 + 32 + 4);
                    line.item = stack;
                    line.keep = ROW_H + 2;
                }, () -> missing("item", fence.argument()));
                case "recipe" -> recipe(fence.argument()).ifPresentOrElse(view -> {
                    Line line = add(Kind.RECIPE, 64);
                    line.recipe = view;
                }, () -> missing("recipe", fence.argument()));
                case "image" -> image(fence.argument()).ifPresentOrElse(view -> {
                    Line line = add(Kind.IMAGE, view.h() + 8);
                    line.image = view;
                }, () -> missing("image", fence.argument()));
                case "entity" -> entity(fence.argument()).ifPresentOrElse(living -> {
                    Line line = add(Kind.ENTITY, 70);
                    line.entity = living;
                }, () -> missing("entity", fence.argument()));
                default -> { }
            }
            // The fence's body flows after its picture, and a non-empty body counts as text
            // before, so a following paragraph gets a blank line.
            textBefore = false;
            listBefore = false;
            blocks(fence.body());
            if (!fence.body().isEmpty()) textBefore = true;
        }

        private void missing(String what, String id) {
            GottschBooks.LOGGER.warn("book {}: no {} '{}'", bookId, what, id);
            // A missing reference is shown in place as muted text, so layout still proceeds.
            text(Component.literal("[" + what + " " + id + "?]"), NOTE, null);
        }

        // A heading wraps at its scaled width; its last row carries the rule beneath it.
        List<Line> heading(Component text, float scale) {
            List<Line> added = new ArrayList<>();
            List<FormattedCharSequence> rows = font.split(Component.empty()
                    .withStyle(ChatFormatting.BOLD).append(text), (int) (textW / scale));
            for (int i = 0; i < rows.size(); i++) {
                boolean last = i == rows.size() - 1;
                // Each row is ceil(10 * scale) tall, for example 15 at 1.5; the last row gets 4px
                // more for the rule drawn 2px above its bottom.
                Line line = add(Kind.HEADING, (int) Math.ceil(LINE_H * scale) + (last ? 4 : 0));
                line.text = rows.get(i);
                line.scale = scale;
                line.rule = last;
                added.add(line);
            }
            return added;
        }

        // Wraps text to the column, hanging any bullet in front of the first row.
        List<Line> text(Component text, int color, @Nullable String bullet) {
            // Every wrapped row is indented by the bullet's width, and the bullet itself is drawn
            // only on the first row, which gives a hanging indent.
            int indent = bullet == null ? 0 : font.width(bullet + " ");
            List<Line> added = new ArrayList<>();
            for (FormattedCharSequence seq : font.split(text, textW - indent)) {
                Line line = add(Kind.TEXT, LINE_H);
                line.text = seq;
                line.color = color;
                line.indent = indent;
                if (added.isEmpty()) line.bullet = bullet;
                added.add(line);
            }
            return added;
        }
    }

    private List<Line> flow() {
        Flow flow = new Flow();
        if (!isManual()) {
            // a lore book opens on a title block with its icon
            flow.add(Kind.TITLE, titleHeight(title, author.isPresent()));
            flow.blocks(loreBlocks);
        } else if (entry == null) {
            contents(flow);
        } else {
            // The entry id is checked before it is stored, both in the constructor and in go();
            // goBack only restores ids that were shown before.
            Manual.Entry current = manual.entry(entry).orElseThrow();
            Line title = flow.add(Kind.ENTRY_TITLE, entryTitleHeight(current.title()));
            title.label = current.title();
            title.item = Icons.stack(current.icon()).orElse(ItemStack.EMPTY);
            // a chapter-starting heading would duplicate the title above it
            List<Block> blocks = new ArrayList<>(current.text().blocks());
            if (!blocks.isEmpty() && blocks.getFirst() instanceof Block.Heading h && h.level() == 1) {
                blocks.removeFirst();
            }
            flow.blocks(blocks);
        }
        return flow.lines;
    }

    private void contents(Flow flow) {
        flow.add(Kind.TITLE, titleHeight(title, false));
        flow.blocks(manual.landing());
        for (Manual.Category category : manual.categories()) {
            List<Manual.Entry> entries = manual.entriesIn(category.id());
            // Categories with no entries are skipped completely, heading included.
            if (entries.isEmpty()) continue;
            flow.blank();
            Line heading = flow.add(Kind.CATEGORY, ROW_H + 2);
            heading.label = category.title();
            heading.item = Icons.stack(category.icon()).orElse(ItemStack.EMPTY);
            heading.keep = ROW_H;                    // never end a page on a bare heading
            // Description text starts directly under the heading with no blank above it, and the
            // reset afterwards keeps it from affecting the spacing of later blocks.
            flow.textBefore = false;
            if (!category.description().isEmpty()) {
                flow.blocks(category.description());
                flow.textBefore = false;
            }
            entries.forEach(entry -> row(flow, entry));
        }
        // Entries with an empty category id are listed last, without a heading.
        List<Manual.Entry> loose = manual.entriesIn("");
        if (!loose.isEmpty()) {
            flow.blank();
            loose.forEach(entry -> row(flow, entry));
        }
    }

    private void row(Flow flow, Manual.Entry entry) {
        Line row = flow.add(Kind.LINK_ROW, ROW_H);
        row.label = entry.title();
        row.item = Icons.stack(entry.icon()).orElse(ItemStack.EMPTY);
        row.target = entry.id();
    }

    private Optional<RecipeView> recipe(String argument) {
        ResourceLocation id = ResourceLocation.tryParse(argument);
        if (id == null || minecraft.level == null) return Optional.empty();
        return minecraft.level.getRecipeManager().byKey(id).map(holder -> {
            Recipe<?> recipe = holder.value();
            NonNullList<Ingredient> ingredients = recipe.getIngredients();
            // shaped recipes know their width; assume 3 wide otherwise
            int width = recipe instanceof ShapedRecipe shaped ? shaped.getWidth() : 3;
            // All nine cells start as null, and drawRecipe draws a null cell as an empty slot.
            List<ItemStack[]> grid = new ArrayList<>(Arrays.asList(new ItemStack[9][]));
            for (int i = 0; i < ingredients.size() && i < 9; i++) {
                // Ingredients run row by row at the recipe's width and are placed into a 3-wide
                // grid. For example, with width 2, ingredient 2 goes to cell 3, the start of the
                // second row.
                int cell = (i / width) * 3 + (i % width);
                // With width 1, any ingredient past the third maps beyond cell 8 and is left out.
                if (cell < 9) grid.set(cell, ingredients.get(i).getItems());
            }
            return new RecipeView(grid, recipe.getResultItem(minecraft.level.registryAccess()));
        });
    }

    private Optional<ImageView> image(String argument) {
        // The argument has the form "texture [width height]"; if only one number is given, or a
        // number fails to parse, the 256x256 default stays.
        String[] parts = argument.strip().split("\\s+");
        ResourceLocation texture = ResourceLocation.tryParse(parts[0]);
        if (texture == null || minecraft.getResourceManager().getResource(texture).isEmpty()) return Optional.empty();
        // the texture's size is given after its id; 256x256 if absent
        int texW = 256, texH = 256;
        if (parts.length >= 3) {
            try {
                int width = Integer.parseInt(parts[1]);
                texH = Integer.parseInt(parts[2]);
                texW = width;
            } catch (NumberFormatException ignored) { }
        }
        int w = Math.min(textW, texW);
        // The height keeps the declared aspect ratio at the clamped width. For example, 512x256 in
        // a 226px column gives 226x113; the max(1) guards against a zero width and a zero height.
        int h = Math.max(1, w * texH / Math.max(1, texW));
        return Optional.of(new ImageView(texture, texW, texH, w, h));
    }

    private Optional<LivingEntity> entity(String argument) {
        if (minecraft.level == null) return Optional.empty();
        return EntityType.byString(argument.strip())
                .map(type -> type.create(minecraft.level))
                .filter(LivingEntity.class::isInstance)
                .map(LivingEntity.class::cast);
    }

    /**
     * Packs lines into pages greedily; a line's keep reserves room for what
     * follows it, so a heading is not left alone at the bottom of a page.
     */
    private void paginate() {
        pages.clear();
        // Only the top padding and the footer (where the page number goes) are reserved. For
        // example, bookH 340 gives pageH 324 and a capacity of 294.
        int capacity = pageH - PAGE_PAD - FOOTER;
        List<Line> flow = flow();

        List<Line> page = new ArrayList<>();
        int used = 0;
        for (int i = 0; i < flow.size(); i++) {
            Line line = flow.get(i);
            if (line.kind == Kind.BREAK) {
                // A break only closes a page that has content, so consecutive breaks, or a break
                // at the top of a page, never produce an empty page.
                if (!page.isEmpty()) { pages.add(page); page = new ArrayList<>(); used = 0; }
                continue;
            }
            // spacing or an ornament at a page top has nothing above it to separate
            if (page.isEmpty() && (line.kind == Kind.BLANK || line.kind == Kind.ORNAMENT)) continue;
            // a heading or text row followed by a picture is kept with the whole picture
            int needed = line.height + line.keep;
            // The line's own keep is replaced by the picture's height plus the picture's keep. For
            // example, a 19px heading row before a 64px recipe needs 83px, so both move to the
            // next page together.
            if (line.keep > 0 && (line.kind == Kind.TEXT || line.kind == Kind.HEADING)
                    && i + 1 < flow.size() && isPicture(flow.get(i + 1))) {
                Line next = flow.get(i + 1);
                needed = line.height + next.height + next.keep;
            }
            // start a new page when this line and its keep don't fit
            if (!page.isEmpty() && used + needed > capacity) {
                pages.add(page);
                page = new ArrayList<>();
                used = 0;
                if (line.kind == Kind.BLANK || line.kind == Kind.ORNAMENT) continue; // spacing at a break evaporates
            }
            page.add(line);
            // Only the height is counted; keep just reserves room for the fit test and is not used
            // up.
            used += line.height;
        }
        if (!page.isEmpty()) pages.add(page);
    }

    /** Lines that a heading right before them is kept together with. */
    private static boolean isPicture(Line line) {
        return line.kind == Kind.SPOTLIGHT || line.kind == Kind.RECIPE
                || line.kind == Kind.IMAGE || line.kind == Kind.ENTITY || line.kind == Kind.ILLUSTRATION;
    }

    /**
     * Height of the lore title block. The title is wrapped to a fraction of the
     * page width at {@link #TITLE_SCALE}, so height follows the line count. Each
     * wrapped line is {@code round(LINE_H * TITLE_SCALE)} tall, the same rounding
     * {@link #drawTitle} draws the rows at.
     */
    private int titleHeight(Component text, boolean withAuthor) {
        int lines = font.split(text, (int) (textW / TITLE_SCALE)).size();
        // 32 icon + 4, the title rows, the author line, then 10 spacing
        return (32 + 4) + Math.round(lines * LINE_H * TITLE_SCALE) + (withAuthor ? LINE_H : 0) + 10;
    }

    /**
     * Height of an in-manual entry-title row. The title is laid out at
     * {@link #TITLE_SCALE} beside a 16-pixel item, so a long one wraps to a second
     * line. Each wrapped line is {@code round(LINE_H * TITLE_SCALE)} tall, the same
     * rounding {@link #drawEntryTitle} draws at, so the rule clears the last line.
     */
    private int entryTitleHeight(Component text) {
        float labelWidth = (textW - ENTRY_INDENT) / TITLE_SCALE;
        int lines = font.split(text, (int) labelWidth).size();
        // The row is at least 18px tall so the 16px icon fits. One line gives max(18, 15) + 8 =
        // 26; two lines give 30 + 8 = 38.
        return Math.max(16 + 2, Math.round(lines * LINE_H * TITLE_SCALE)) + 8;
    }

    private int perView() {
        return spread ? 2 : 1;
    }

    private int viewOf(int page) {
        return page / perView();
    }

    private int lastView() {
        // With no pages this is 0. With a spread and 5 pages it is (5 - 1) / 2 = 2, and the last
        // view shows only a left page.
        return Math.max(0, (pages.size() - 1) / perView());
    }

    private int pageOfSection(int section) {
        for (int p = 0; p < pages.size(); p++) {
            for (Line line : pages.get(p)) {
                // This returns the first page whose text is at or past the section, so a section
                // with no text of its own lands on the next one. Pages without TEXT lines are
                // never chosen, and the fallback is page 0.
                if (line.kind == Kind.TEXT && line.section >= section) return p;
            }
        }
        return 0;
    }

    /**
     * The page a heading anchor lands on. An unknown anchor falls back to the
     * first page.
     */
    private int pageOfAnchor(String anchor) {
        for (int p = 0; p < pages.size(); p++) {
            for (Line line : pages.get(p)) {
                if (anchor.equals(line.anchor)) return p;
            }
        }
        return 0;
    }

    private int currentSection() {
        int first = view * perView();
        if (first >= pages.size()) return 0;
        for (Line line : pages.get(first)) {
            // The section is taken from the first text row on the left page of the view; a view
            // with no text reports section 0.
            if (line.kind == Kind.TEXT) return line.section;
        }
        return 0;
    }

    private void turn(int by) {
        view = Math.max(0, Math.min(lastView(), view + by));
        updateButtons();
    }

    private void updateButtons() {
        back.visible = view > 0;
        forward.visible = view < lastView();
    }

    /**
     * Follows a link: an entry id, optionally with "#heading"; an empty id means
     * the current entry and null means the contents page. Does nothing outside a
     * manual or for a link to a missing entry.
     */
    private void go(@Nullable String target) {
        if (!isManual()) return;
        String to = null;
        String anchor = null;
        if (target != null) {
            String[] parts = target.split("#", 2);
            // An empty id with an anchor, such as "#crafting", jumps within the current entry. On
            // the contents page there is no current entry, so nothing happens.
            to = parts[0].isEmpty() ? entry : parts[0];
            anchor = parts.length > 1 ? parts[1] : null;
            // An invalid link returns before pushing history, so Back never leads to a place that
            // failed to open.
            if (to == null || manual.entry(to).isEmpty()) return;
        }
        // The Place pushed here holds a view index in its section slot, not a section; goBack
        // hands it straight to show() as the view to restore.
        history.push(new Place(entry, view));
        show(to, anchor, -1);
    }

    /**
     * Returns to the entry you came from, at the view you left it on - an
     * anchored jump ended at its target, which is not where you were.
     */
    private void goBack() {
        if (history.isEmpty()) return;
        Place place = history.pop();
        show(place.entry(), null, place.section());
    }

    private void show(@Nullable String to, @Nullable String anchor, int atView) {
        entry = to;
        paginate();
        // An atView of -1 (from go) clamps to view 0; a restored view is clamped in case the entry
        // now paginates shorter.
        view = anchor != null ? viewOf(pageOfAnchor(anchor)) : Math.max(0, Math.min(atView, lastView()));
        updateButtons();
        minecraft.getSoundManager().play(SimpleSoundInstance.forUI(SoundEvents.BOOK_PAGE_TURN, 1f));
    }

    @Override
    public boolean handleComponentClicked(@Nullable Style style) {
        // "entry:" links navigate within the manual; everything else is handled as usual
        if (style != null && style.getClickEvent() != null
                && style.getClickEvent().getAction() == ClickEvent.Action.CHANGE_PAGE
                && style.getClickEvent().getValue().startsWith(Inline.ENTRY_LINK)) {
            // Links take the form "entry:id" or "entry:id#anchor"; other page-change values go to
            // the default handler.
            go(style.getClickEvent().getValue().substring(Inline.ENTRY_LINK.length()));
            return true;
        }
        return super.handleComponentClicked(style);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        if (button == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            for (LinkHit hit : linkHits) {
                if (hit.contains(mouseX, mouseY)) {
                    // These hit boxes were collected during the last frame's background pass. Nav
                    // labels and rows are tested before inline text.
                    switch (hit.target()) {
                        case NAV_BACK -> goBack();
                        case NAV_CONTENTS -> go(null);
                        default -> go(hit.target());
                    }
                    return true;
                }
            }
            // inline links are clickable components, so route them through the
            // standard click dispatch
            Style style = styleAt(mouseX, mouseY);
            if (style != null && style.getClickEvent() != null && handleComponentClicked(style)) return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    /**
     * Text rows drawn in the current view, for finding the style under the pointer.
     */
    private final List<TextHit> textHits = new ArrayList<>();

    @Nullable
    private Style styleAt(double mouseX, double mouseY) {
        for (TextHit hit : textHits) {
            // The hit band is LINE_H - 1 = 9px tall, so the gap between rows belongs to neither
            // row; it ends with the row, so a row of the right page is found past the left one.
            if (mouseY >= hit.y() && mouseY < hit.y() + LINE_H - 1 && mouseX >= hit.x()
                    && mouseX < hit.x() + font.width(hit.text())) {
                return font.getSplitter().componentStyleAtWidth(hit.text(), (int) mouseX - hit.x());
            }
        }
        return null;
    }

    @Override
    public boolean keyPressed(int key, int scanCode, int modifiers) {
        if (key == GLFW.GLFW_KEY_LEFT || key == GLFW.GLFW_KEY_PAGE_UP) {
            // Arrow and page keys are consumed even at either end of the book, so they never fall
            // through to the default key handling.
            if (back.visible) back.onPress();
            return true;
        }
        if (key == GLFW.GLFW_KEY_RIGHT || key == GLFW.GLFW_KEY_PAGE_DOWN) {
            if (forward.visible) forward.onPress();
            return true;
        }
        // backspace steps back along a manual's link history
        if (key == GLFW.GLFW_KEY_BACKSPACE && isManual() && !history.isEmpty()) {
            goBack();
            return true;
        }
        return super.keyPressed(key, scanCode, modifiers);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (scrollY > 0 && back.visible) { back.onPress(); return true; }
        if (scrollY < 0 && forward.visible) { forward.onPress(); return true; }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public void removed() {
        // Stores a section number, not a view, so the next open can find the same text again even
        // if the window size or spread layout has changed in between.
        LAST_PLACE.put(bookId, new Place(entry, currentSection()));
        super.removed();
    }

    @Override
    public void renderBackground(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.renderBackground(g, mouseX, mouseY, partialTick);
        // The hit lists are rebuilt from what this frame draws; render() tests them for tooltips
        // after the background pass has filled them.
        itemHits.clear();
        linkHits.clear();
        textHits.clear();

        nineSlice(g, cover, bookX, bookY, bookW, bookH, COVER_BORDER);
        int first = view * perView();
        for (int i = 0; i < perView(); i++) {
            int x = bookX + COVER_BORDER + i * (pageW + 4);
            int y = bookY + COVER_BORDER;
            nineSlice(g, page, x, y, pageW, pageH, PAGE_BORDER);
            if (spread) gutterShadow(g, x, y, i == 0);
            if (first + i < pages.size()) {
                drawPage(g, pages.get(first + i), x + PAGE_PAD, y + PAGE_PAD, mouseX, mouseY);
                // Page numbers start at 1 and are drawn in the footer strip that paginate() leaves
                // empty.
                String number = String.valueOf(first + i + 1);
                g.drawString(font, number, x + (pageW - font.width(number)) / 2,
                        y + pageH - PAGE_PAD, NOTE, false);
            }
        }

        if (isManual()) drawNav(g, mouseX, mouseY);
    }

    /**
     * Back/contents links above the book, drawn as text; their hit boxes ride the
     * same {@link #linkHits} as manual rows.
     */
    private void drawNav(GuiGraphics g, int mouseX, int mouseY) {
        int y = bookY - LINE_H;
        if (!history.isEmpty()) navLabel(g, Component.translatable("gottschbooks.book.back"), bookX + COVER_BORDER - 4, y, NAV_BACK, mouseX, mouseY);
        if (entry != null) {
            Component contents = Component.translatable("gottschbooks.book.contents");
            navLabel(g, contents, bookX + bookW - COVER_BORDER + 4 - font.width(contents), y,
                    NAV_CONTENTS, mouseX, mouseY);
        }
    }

    private void navLabel(GuiGraphics g, Component label, int x, int y, String target, int mouseX, int mouseY) {
        // The hit box extends 2px on each side and 1px above the text, which makes a small label
        // easier to click.
        LinkHit hit = new LinkHit(x - 2, y - 1, font.width(label) + 4, LINE_H, target);
        linkHits.add(hit);
        boolean hover = hit.contains(mouseX, mouseY);
        g.drawString(font, hover ? label.copy().withStyle(ChatFormatting.UNDERLINE) : label,
                x, y, hover ? 0xFFFFFFA0 : 0xFFFFFFFF, true);
    }

    private void drawPage(GuiGraphics g, List<Line> lines, int x, int y, int mouseX, int mouseY) {
        for (Line line : lines) {
            switch (line.kind) {
                case TEXT -> {
                    if (line.bullet != null) g.drawString(font, line.bullet, x, y, line.color, false);
                    g.drawString(font, line.text, x + line.indent, y, line.color, false);
                    textHits.add(new TextHit(x + line.indent, y, line.text));
                }
                case ORNAMENT -> g.blit(ornament, x + (textW - ORNAMENT_W) / 2, y + (ORNAMENT_SLOT - ORNAMENT_H) / 2,
                        0, 0, ORNAMENT_W, ORNAMENT_H, ORNAMENT_W, ORNAMENT_H);
                case TITLE -> drawTitle(g, x, y);
                case ENTRY_TITLE -> drawEntryTitle(g, line, x, y);
                case ILLUSTRATION -> drawIllustration(g, line, x, y);
                case SPOTLIGHT -> drawSpotlight(g, line, x, y);
                case RECIPE -> drawRecipe(g, line.recipe, x, y);
                case IMAGE -> drawImage(g, line.image, x, y);
                case ENTITY -> drawEntity(g, line.entity, x, y, line.height);
                case CATEGORY -> drawRow(g, line, x, y, true, mouseX, mouseY);
                case LINK_ROW -> drawRow(g, line, x, y, false, mouseX, mouseY);
                case HEADING -> {
                    // drawn scaled from the row's own origin
                    g.pose().pushPose();
                    g.pose().translate(x, y, 0);
                    g.pose().scale(line.scale, line.scale, 1f);
                    g.drawString(font, line.text, 0, 0, INK, false);
                    g.pose().popPose();
                    if (line.rule) {
                        g.fill(x, y + line.height - 2, x + textW, y + line.height - 1, 0x607A6650);
                    }
                }
                case BREAK, BLANK -> { }
            }
            y += line.height;
        }
    }

    private void drawTitle(GuiGraphics g, int x, int y) {
        // the book's icon at double size, then the title centred beneath it
        g.pose().pushPose();
        // The icon is 32px wide when drawn at double size, so moving it 16px left centres it.
        g.pose().translate(x + textW / 2f - 16, y, 0);
        g.pose().scale(2f, 2f, 1f);
        g.renderItem(icon, 0, 0);
        g.pose().popPose();
        y += 32 + 4;

        g.pose().pushPose();
        g.pose().translate(x + textW / 2f, y, 0);
        g.pose().scale(TITLE_SCALE, TITLE_SCALE, 1f);
        // wrap so a long title stays inside the page instead of running off it; the
        // rows stack at the rounded per-line stride the measure used
        int titleWidth = (int) (textW / TITLE_SCALE);
        int rows = 0;
        for (FormattedCharSequence seq : font.split(title, titleWidth)) {
            // Inside the scaled pose a row step of LINE_H is 15 screen pixels, which matches the
            // rounded stride titleHeight measured.
            g.drawString(font, seq, -font.width(seq) / 2, rows * LINE_H, INK, false);
            rows++;
        }
        g.pose().popPose();
        y += Math.round(rows * LINE_H * TITLE_SCALE);

        int by = y;
        author.ifPresent(name -> {
            Component line = Component.translatable("gottschbooks.book.author", name)
                    .withStyle(Style.EMPTY.withItalic(true));
            g.drawString(font, line, x + (textW - font.width(line)) / 2, by, NOTE, false);
        });
    }

    // icon width plus the gap before an entry title's label
    private static final int ENTRY_INDENT = 16 + 4;

    /**
     * An entry's title row: its icon, the title at {@link #TITLE_SCALE}, and a
     * rule under it.
     */
    private void drawEntryTitle(GuiGraphics g, Line line, int x, int y) {
        int labelX = x;
        if (!line.item.isEmpty()) {
            g.renderItem(line.item, x, y);
            itemHits.add(new ItemHit(x, y, 16, line.item));
            labelX += ENTRY_INDENT;
        }
        g.pose().pushPose();
        g.pose().translate(labelX, y + 2, 0);
        g.pose().scale(TITLE_SCALE, TITLE_SCALE, 1f);
        // the label can wrap (a long item name); entryTitleHeight sizes the strip
        // for these rows
        int labelWidth = (int) ((textW - (labelX - x)) / TITLE_SCALE);
        int rows = 0;
        for (FormattedCharSequence seq : font.split(line.label, labelWidth)) {
            g.drawString(font, seq, 0, rows * LINE_H, INK, false);
            rows++;
        }
        g.pose().popPose();

        // a rule under the title, in the muted ink
        g.fill(x, y + line.height - 4, x + textW, y + line.height - 3, 0x807A6650);
    }

    private void drawRow(GuiGraphics g, Line line, int x, int y, boolean heading, int mouseX, int mouseY) {
        int labelX = x;
        if (!line.item.isEmpty()) {
            g.renderItem(line.item, x, y + 1);
            labelX += ENTRY_INDENT;
        }
        Component label = line.label;
        boolean hover = false;
        if (!heading) {
            LinkHit hit = new LinkHit(x, y, textW, ROW_H, line.target);
            linkHits.add(hit);
            hover = hit.contains(mouseX, mouseY);
        } else {
            label = Component.empty().withStyle(ChatFormatting.BOLD).append(label);
        }
        // Rows have a fixed ROW_H height, so a long label is cut to fit the column instead of
        // wrapping.
        String shown = font.plainSubstrByWidth(label.getString(), textW - (labelX - x));
        Component text = Component.literal(shown).withStyle(label.getStyle());
        if (hover) text = text.copy().withStyle(ChatFormatting.UNDERLINE);
        g.drawString(font, heading ? Component.empty().withStyle(ChatFormatting.BOLD).append(shown) : text,
                labelX, y + (ROW_H - LINE_H) / 2 + 1, hover ? LINK : INK, false);
    }

    private void drawIllustration(GuiGraphics g, Line line, int x, int y) {
        int ix = x + (textW - illustrationSize) / 2;
        int iy = y + 6;
        g.pose().pushPose();
        g.pose().translate(ix, iy, 0);
        g.pose().scale(illustrationScale, illustrationScale, 1f);
        g.renderItem(line.item, 0, 0);
        g.pose().popPose();
        itemHits.add(new ItemHit(ix, iy, illustrationSize, line.item));

        int cy = iy + illustrationSize + 3;
        for (FormattedCharSequence seq : font.split(line.label, textW)) {
            g.drawString(font, seq, x + (textW - font.width(seq)) / 2, cy, NOTE, false);
            cy += LINE_H;
        }
    }

    private void drawSpotlight(GuiGraphics g, Line line, int x, int y) {
        int size = 32;
        int ix = x + (textW - size) / 2;
        int iy = y + 4;
        g.fill(ix - 3, iy - 3, ix + size + 3, iy + size + 3, SLOT);
        g.pose().pushPose();
        g.pose().translate(ix, iy, 0);
        g.pose().scale(2f, 2f, 1f);
        g.renderItem(line.item, 0, 0);
        g.pose().popPose();
        itemHits.add(new ItemHit(ix, iy, size, line.item));
    }

    /** The pattern and its result, cycling through each ingredient's accepted items once a second. */
    private void drawRecipe(GuiGraphics g, RecipeView recipe, int x, int y) {
        int grid = 3 * 18;
        // The grid is 54px, plus 22px for the arrow gap and 18px for the result slot, so the
        // layout is 94px wide and centred as one unit.
        int total = grid + 22 + 18;
        int gx = x + (textW - total) / 2;
        int gy = y + 4;
        // The counter advances once per second, and each slot picks option tick % count.
        long tick = System.currentTimeMillis() / 1000;
        for (int cell = 0; cell < 9; cell++) {
            int cx = gx + (cell % 3) * 18;
            int cy = gy + (cell / 3) * 18;
            g.fill(cx, cy, cx + 17, cy + 17, SLOT);
            ItemStack[] options = recipe.grid().get(cell);
            if (options != null && options.length > 0) {
                // cycle options so a tag does not render as whatever loaded first
                ItemStack item = options[(int) (tick % options.length)];
                g.renderItem(item, cx + 1, cy + 1);
                itemHits.add(new ItemHit(cx + 1, cy + 1, 16, item));
            }
        }
        int ax = gx + grid + 5;
        int ay = gy + 18 + 4;
        g.drawString(font, "→", ax, ay, INK, false);
        int rx = gx + grid + 22;
        int ry = gy + 18;
        g.fill(rx, ry, rx + 17, ry + 17, SLOT);
        g.renderItem(recipe.result(), rx + 1, ry + 1);
        g.renderItemDecorations(font, recipe.result(), rx + 1, ry + 1);
        itemHits.add(new ItemHit(rx + 1, ry + 1, 16, recipe.result()));
    }

    /** A texture stretched to the column, at the size its source was declared to be. */
    private void drawImage(GuiGraphics g, ImageView image, int x, int y) {
        g.blit(image.texture(), x + (textW - image.w()) / 2, y + 4, image.w(), image.h(),
                0, 0, image.texW(), image.texH(), image.texW(), image.texH());
    }

    /** An entity cutout, sized against the room its block was laid out with. */
    private void drawEntity(GuiGraphics g, LivingEntity entity, int x, int y, int height) {
        float size = Math.max(entity.getBbHeight(), entity.getBbWidth());
        // The scale fits the entity's larger bounding-box dimension into the row height less 14px,
        // and is never below 8. For example, a 1.8-tall mob in the 70px row gets (70 - 14) / 1.8 =
        // 31.
        int scale = (int) Math.max(8, (height - 14) / Math.max(1f, size));
        int x1 = x + textW / 2 - 30;
        int x2 = x + textW / 2 + 30;
        // The sine sways the entity back and forth over time instead of turning it in a full
        // circle.
        float spin = (float) Math.sin(System.currentTimeMillis() / 1500.0) * 1.5f;
        InventoryScreen.renderEntityInInventoryFollowsAngle(g, x1, y + 2, x2, y + height - 2,
                scale, 0.0625f, spin, 0f, entity);
    }

    @Override
    public void render(GuiGraphics g, int mouseX, int mouseY, float partialTick) {
        super.render(g, mouseX, mouseY, partialTick);
        // An item tooltip takes precedence, and the link-address tooltip is skipped while one is
        // shown.
        for (ItemHit hit : itemHits) {
            if (hit.contains(mouseX, mouseY)) {
                g.renderTooltip(font, hit.item(), mouseX, mouseY);
                return;
            }
        }
        // show the address of a hovered web link
        Style style = styleAt(mouseX, mouseY);
        if (style != null && style.getClickEvent() != null
                && style.getClickEvent().getAction() == ClickEvent.Action.OPEN_URL) {
            g.renderTooltip(font, Component.literal(style.getClickEvent().getValue()), mouseX, mouseY);
        }
    }

    private void gutterShadow(GuiGraphics g, int x, int y, boolean left) {
        for (int i = 0; i < 6; i++) {
            // The alpha fades from 60 at the spine to 10 over six columns.
            int alpha = (6 - i) * 10;
            int col = left ? x + pageW - 1 - i : x + i;
            g.fill(col, y + 1, col + 1, y + pageH - 1, alpha << 24);
        }
    }

    /**
     * Draws a 32x32 texture as a nine-slice with border {@code b}: corners as
     * they are, edges and centre tiled.
     */
    private static void nineSlice(GuiGraphics g, ResourceLocation tex, int x, int y, int w, int h, int b) {
        // For example, the cover's border of 8 leaves a 16px middle and the page's border of 5
        // leaves a 22px middle.
        int inner = TEX - 2 * b;
        tile(g, tex, x + b, y + b, w - 2 * b, h - 2 * b, b, b, inner, inner); // centre
        tile(g, tex, x + b, y, w - 2 * b, b, b, 0, inner, b);                 // top
        tile(g, tex, x + b, y + h - b, w - 2 * b, b, b, TEX - b, inner, b);   // bottom
        tile(g, tex, x, y + b, b, h - 2 * b, 0, b, b, inner);                 // left
        tile(g, tex, x + w - b, y + b, b, h - 2 * b, TEX - b, b, b, inner);   // right
        g.blit(tex, x, y, 0, 0, b, b, TEX, TEX);
        g.blit(tex, x + w - b, y, TEX - b, 0, b, b, TEX, TEX);
        g.blit(tex, x, y + h - b, 0, TEX - b, b, b, TEX, TEX);
        g.blit(tex, x + w - b, y + h - b, TEX - b, TEX - b, b, b, TEX, TEX);
    }

    private static void tile(GuiGraphics g, ResourceLocation tex, int x, int y, int w, int h,
                             int u, int v, int uw, int vh) {
        for (int dy = 0; dy < h; dy += vh) {
            for (int dx = 0; dx < w; dx += uw) {
                g.blit(tex, x + dx, y + dy, u, v,
                        Math.min(uw, w - dx), Math.min(vh, h - dy), TEX, TEX);
            }
        }
    }

    private record ItemHit(int x, int y, int size, ItemStack item) {
        boolean contains(double mx, double my) {
            return mx >= x && mx < x + size && my >= y && my < y + size;
        }
    }

    private record LinkHit(int x, int y, int w, int h, String target) {
        boolean contains(double mx, double my) {
            return mx >= x && mx < x + w && my >= y && my < y + h;
        }
    }

    private record TextHit(int x, int y, FormattedCharSequence text) { }
}
