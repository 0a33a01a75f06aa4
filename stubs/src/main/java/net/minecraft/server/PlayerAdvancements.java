// Stand-in for the game's net.minecraft.server.PlayerAdvancements: one player's progress on the advancements.
package net.minecraft.server;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.advancements.Criterion;
import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.server.level.ServerPlayer;

public class PlayerAdvancements {
    /** Called after each award; the game uses it to sync the client. */
    public BiConsumer<AdvancementHolder, AdvancementProgress> onChange = (holder, progress) -> {
    };

    private final ServerPlayer player;
    private final Map<AdvancementHolder, AdvancementProgress> progress = new LinkedHashMap<>();

    /** Starts with no criterion granted and listens for every one of them. */
    public PlayerAdvancements(ServerPlayer player, Collection<AdvancementHolder> advancements) {
        this.player = player;
        for (AdvancementHolder holder : advancements) {
            progress.put(holder, new AdvancementProgress(holder.value().criteria().keySet()));
            holder.value().criteria().forEach((name, criterion) -> listen(holder, name, criterion));
        }
    }

    private <T> void listen(AdvancementHolder holder, String name, Criterion<T> criterion) {
        criterion.trigger().addPlayerListener(this, new CriterionTrigger.Listener<>(criterion.triggerInstance(), holder, name));
    }

    /** Grants a criterion; false when unknown or already granted. */
    public boolean award(AdvancementHolder holder, String criterion) {
        AdvancementProgress advancement = progress.get(holder);
        if (advancement == null || !advancement.grantProgress(criterion)) {
            return false;
        }
        if (advancement.isDone()) {
            System.out.println("[advancement] " + player.getScoreboardName() + " made " + holder.id());
        }
        onChange.accept(holder, advancement);
        return true;
    }

    public Map<AdvancementHolder, AdvancementProgress> progress() {
        return Collections.unmodifiableMap(progress);
    }

    /** Removes this player's listeners from every trigger. */
    public void stopListening() {
        progress.keySet().forEach(holder -> holder.value().criteria().values()
                .forEach(criterion -> criterion.trigger().removePlayerListeners(this)));
    }
}
