// Stand-in for the game's net.minecraft.advancements.Advancement: named criteria, all of which must be met.
package net.minecraft.advancements;

import java.util.Map;

public record Advancement(Map<String, Criterion<?>> criteria) {
}
