// Stand-in for the game's net.minecraft.advancements.AdvancementProgress: which criteria of an advancement a player has met.
package net.minecraft.advancements;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class AdvancementProgress {
    private final Set<String> criteria;
    private final Set<String> completed = new LinkedHashSet<>();

    public AdvancementProgress(Collection<String> criteria) {
        this.criteria = new LinkedHashSet<>(criteria);
    }

    /** True when there are criteria and every one is granted. */
    public boolean isDone() {
        return !criteria.isEmpty() && completed.containsAll(criteria);
    }

    /** Grants a criterion; false when it is unknown or already granted. */
    public boolean grantProgress(String criterion) {
        return criteria.contains(criterion) && completed.add(criterion);
    }

    public Set<String> completed() {
        return Collections.unmodifiableSet(completed);
    }
}
