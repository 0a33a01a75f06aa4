// Stand-in for the NeoForge loader's net.neoforged.neoforge.network.handling.IPayloadContext: where a payload arrived.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    Player player();
}
