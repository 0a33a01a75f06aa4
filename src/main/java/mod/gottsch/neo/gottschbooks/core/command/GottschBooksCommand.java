/*
 * Adds a permission-gated command on command registration that sends each selected player a packet
 * to open a book. The optional entry argument is stripped and sent along with the book id, and
 * without it an empty entry is sent. The result is the number of players targeted.
 */
package mod.gottsch.neo.gottschbooks.core.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Collection;

import mod.gottsch.neo.gottschbooks.core.network.OpenBookPayload;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.ResourceLocationArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.PacketDistributor;

/**
 * {@code /gottschbooks open <players> <book> [entry]} - opens a book, optionally at an entry,
 * for the given players. Requires permission level 2.
 */
@EventBusSubscriber(modid = "gottschbooks")
public final class GottschBooksCommand {

	private GottschBooksCommand() {
	}

	@SubscribeEvent
	public static void onRegisterCommands(final RegisterCommandsEvent event) {
		register(event.getDispatcher());
	}

	static void register(final CommandDispatcher<CommandSourceStack> dispatcher) {
		// The permission check sits on the root literal, so it covers every subcommand. The greedy
		// entry argument takes the rest of the input, spaces included. For example, "/gottschbooks
		// open @s mymod:guide Getting Started" yields the entry "Getting Started".
		dispatcher.register(Commands.literal("gottschbooks")
				.requires(source -> source.hasPermission(2))
				.then(Commands.literal("open")
						.then(Commands.argument("players", EntityArgument.players())
								.then(Commands.argument("book", ResourceLocationArgument.id())
										.executes(c -> open(c.getSource(),
												EntityArgument.getPlayers(c, "players"),
												ResourceLocationArgument.getId(c, "book"), ""))
										.then(Commands.argument("entry", StringArgumentType.greedyString())
												.executes(c -> open(c.getSource(),
														EntityArgument.getPlayers(c, "players"),
														ResourceLocationArgument.getId(c, "book"),
														StringArgumentType.getString(c, "entry"))))))));
	}

	private static int open(final CommandSourceStack source, final Collection<ServerPlayer> players,
							final ResourceLocation book, final String entry) {
		// Stripping turns an all-whitespace entry into the empty string, the same value the
		// entry-less form passes.
		final OpenBookPayload payload = new OpenBookPayload(book, entry.strip());
		// One payload instance is built and sent to every selected player.
		players.forEach(player -> PacketDistributor.sendToPlayer(player, payload));
		// The true flag also broadcasts the feedback to other operators. The message receives the
		// book id and the player count.
		source.sendSuccess(() -> Component.translatable("gottschbooks.command.open",
				book.toString(), players.size()), true);
		// The command result is the number of targeted players, so selecting three players returns
		// 3.
		return players.size();
	}

}
