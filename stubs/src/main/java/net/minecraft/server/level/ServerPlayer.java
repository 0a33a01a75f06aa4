// Stand-in for the game's net.minecraft.server.level.ServerPlayer: a player on the server, with advancements.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerPlayer extends Player {
    private PlayerAdvancements advancements;

    public ServerPlayer(Level level, String name) {
        super(level, name);
        this.advancements = new PlayerAdvancements(this, List.of());
    }

    public PlayerAdvancements getAdvancements() {
        return advancements;
    }

    /** Replaces the player's advancements; the old ones stop listening. */
    public void setAdvancements(PlayerAdvancements advancements) {
        this.advancements.stopListening();
        this.advancements = advancements;
    }
}
