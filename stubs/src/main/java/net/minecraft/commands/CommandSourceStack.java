// Stand-in for the game's net.minecraft.commands.CommandSourceStack: who runs a command, and where its feedback goes (written from the mod's call sites).
package net.minecraft.commands;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class CommandSourceStack {
    private final MinecraftServer server;
    @Nullable
    private final ServerPlayer player;
    private final String name;
    private final int permissionLevel;

    public CommandSourceStack(MinecraftServer server, @Nullable ServerPlayer player, String name, int permissionLevel) {
        this.server = server;
        this.player = player;
        this.name = name;
        this.permissionLevel = permissionLevel;
    }

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    /** Feedback to the source; with {@code allowLogging} also the broadcast other operators see. */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        String text = message.get().getString();
        System.out.println("[feedback] " + text);
        if (allowLogging) {
            System.out.println("[" + name + ": " + text + "]");
        }
    }

    public void sendFailure(Component message) {
        System.out.println("[error] " + message.getString());
    }

    public MinecraftServer getServer() {
        return server;
    }

    @Nullable
    public ServerPlayer getPlayer() {
        return player;
    }
}
