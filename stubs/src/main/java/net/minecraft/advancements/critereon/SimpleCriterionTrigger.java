// Stand-in for the game's net.minecraft.advancements.critereon.SimpleCriterionTrigger: a trigger that keeps listeners per player.
package net.minecraft.advancements.critereon;

import java.util.IdentityHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.advancements.CriterionTrigger;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerPlayer;

public abstract class SimpleCriterionTrigger<T extends SimpleCriterionTrigger.SimpleInstance> implements CriterionTrigger<T> {
    private final Map<PlayerAdvancements, Set<Listener<T>>> players = new IdentityHashMap<>();

    @Override
    public void addPlayerListener(PlayerAdvancements advancements, Listener<T> listener) {
        players.computeIfAbsent(advancements, k -> new LinkedHashSet<>()).add(listener);
    }

    @Override
    public void removePlayerListeners(PlayerAdvancements advancements) {
        players.remove(advancements);
    }

    /** Awards every criterion this player listens for whose instance passes {@code testTrigger}. */
    protected void trigger(ServerPlayer player, Predicate<T> testTrigger) {
        PlayerAdvancements advancements = player.getAdvancements();
        Set<Listener<T>> listeners = players.get(advancements);
        if (listeners == null) {
            return;
        }
        // This filters by testTrigger alone, while the game also requires each instance's player()
        // condition to match the player.
        List<Listener<T>> passing = listeners.stream().filter(l -> testTrigger.test(l.trigger())).toList();
        passing.forEach(listener -> listener.run(advancements));
    }

    /** A trigger's conditions, read from the criterion's JSON. */
    public interface SimpleInstance {
        Optional<ContextAwarePredicate> player();
    }
}
