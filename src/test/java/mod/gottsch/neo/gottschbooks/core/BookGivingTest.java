package mod.gottsch.neo.gottschbooks.core;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import mod.gottsch.neo.gottschbooks.TestGame;
import mod.gottsch.neo.gottschbooks.api.Books;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import org.junit.jupiter.api.Test;

class BookGivingTest {
    static {
        TestGame.write("assets/gift/lang/en_us.json", "{\"book.gift.job.one\":\"The First\",\"book.gift.job.two\":\"The Second\",\"book.gift.n.sub.x\":\"Sub X\"}");
    }

    private static void gift(final String path, final String more) {
        TestGame.write("data/gift/gottschbooks/book/" + path + ".json", "{\"give_on_first_join\":true" + more + "}");
    }

    private static ServerPlayer login(final String player) {
        TestGame.GAME.login(player);
        return TestGame.GAME.server.getPlayerByName(player);
    }

    private static List<ItemStack> given(final ServerPlayer player, final String prefix) {
        return Stream.concat(IntStream.range(0, 36).mapToObj(player.getInventory()::getItem), player.dropped().stream())
                .filter(s -> Books.getId(s).filter(id -> id.toString().startsWith(prefix)).isPresent()).toList();
    }

    /** the first login gives each gift book once, named after it; a second login gives none */
    @Test
    void firstLoginGivesEachGiftOnceNamed() {
        gift("job/one", "");
        gift("job/two", "");
        TestGame.GAME.reload();
        final ServerPlayer player = login("tc_g1");
        assertEquals(List.of("The First", "The Second"), given(player, "gift:job/").stream().map(s -> s.getHoverName().getString()).sorted().toList());
        login("tc_g1");
        assertEquals(2, given(player, "gift:job/").size());
    }

    /** a non-book or unknown item gives gottschbooks:book bound to the book; a disabled book is not given */
    @Test
    void fallbackItemAndDisabled() {
        gift("fb/stick", ",\"item\":\"minecraft:stick\"");
        gift("fb/unknown", ",\"item\":\"gift:nosuch\"");
        gift("fb/off", ",\"disabled\":true");
        TestGame.GAME.reload();
        final ServerPlayer player = login("tc_g2");
        final List<ItemStack> stacks = given(player, "gift:fb/");
        assertEquals(2, stacks.size());
        assertTrue(stacks.stream().allMatch(s -> s.getItem() == GottschBooksItems.BOOK.get()));
        assertFalse(player.getData(BookGiving.GIVEN_BOOKS).contains(ResourceLocation.parse("gift:fb/off")));
    }

    /** a book added later is given at the next login, alone, and dropped at the feet when the inventory is full */
    @Test
    void laterBookGivenNextLoginDroppedWhenFull() {
        final ServerPlayer player = login("tc_g3");
        while (player.getInventory().add(new ItemStack(Items.STICK))) {
        }
        gift("late/x", "");
        TestGame.GAME.reload();
        login("tc_g3");
        assertEquals(List.of("gift:late/x"), given(player, "gift:").stream().filter(player.dropped()::contains)
                .map(s -> Books.getId(s).orElseThrow().toString()).toList());
    }

    /** a stack is named from book.<ns>.<path with dots> when the lang has it, else by its item's English name */
    @Test
    void namingWithAndWithoutLangEntry() {
        TestGame.GAME.reload();
        final var item = GottschBooksItems.BOOK.get();
        for (final String[] c : new String[][] {{"Sub X", "gift:n/sub/x"}, {"Book", "gift:n/none"}}) {
            assertEquals(c[0], Books.of(item, ResourceLocation.parse(c[1])).getHoverName().getString());
        }
    }
}
