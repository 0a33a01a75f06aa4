// Stand-in for the game's net.minecraft.advancements.Criterion: a trigger with the conditions it must meet.
package net.minecraft.advancements;

public record Criterion<T>(CriterionTrigger<T> trigger, T triggerInstance) {
}
