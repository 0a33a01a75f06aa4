// Stand-in for the game's net.minecraft.advancements.CriterionTrigger: something a player does that advancements listen for.
package net.minecraft.advancements;

import com.mojang.serialization.Codec;

import net.minecraft.server.PlayerAdvancements;

public interface CriterionTrigger<T> {
    Codec<T> codec();

    void addPlayerListener(PlayerAdvancements advancements, Listener<T> listener);

    void removePlayerListeners(PlayerAdvancements advancements);

    /** One criterion of one advancement, waiting for its trigger. */
    record Listener<T>(T trigger, AdvancementHolder advancement, String criterion) {
        public void run(PlayerAdvancements advancements) {
            advancements.award(advancement, criterion);
        }
    }
}
