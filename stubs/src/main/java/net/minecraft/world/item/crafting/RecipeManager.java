// Stand-in for the game's net.minecraft.world.item.crafting.RecipeManager: the loaded recipes by id, read from recipe JSON.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * Reads only shaped and shapeless crafting JSON, where the game decodes every registered recipe
 * type through codecs.
 */
public class RecipeManager {
    private Map<ResourceLocation, RecipeHolder<?>> recipes = Map.of();

    public Optional<RecipeHolder<?>> byKey(ResourceLocation id) {
        return Optional.ofNullable(recipes.get(id));
    }

    public void replace(Map<ResourceLocation, RecipeHolder<?>> recipes) {
        this.recipes = Map.copyOf(recipes);
    }

    /**
     * Reads a crafting_shaped (pattern + key) or crafting_shapeless (ingredients) recipe. An ingredient is
     * {"item": id} or a list of those; the result is {"id": id, "count": n}. Unknown types or items throw
     * IllegalArgumentException.
     */
    public static Recipe<?> fromJson(JsonObject json) {
        String type = ResourceLocation.parse(json.get("type").getAsString()).toString();
        JsonObject result = json.getAsJsonObject("result");
        ItemStack stack = new ItemStack(item(result.get("id")), result.has("count") ? result.get("count").getAsInt() : 1);
        NonNullList<Ingredient> ingredients = NonNullList.create();
        if (type.equals("minecraft:crafting_shapeless")) {
            json.getAsJsonArray("ingredients").forEach(e -> ingredients.add(ingredient(e)));
            return new ShapelessRecipe(ingredients, stack);
        }
        if (!type.equals("minecraft:crafting_shaped")) {
            throw new IllegalArgumentException("Unknown recipe type: " + type);
        }
        JsonArray pattern = json.getAsJsonArray("pattern");
        int width = pattern.get(0).getAsString().length();
        for (JsonElement row : pattern) {
            if (row.getAsString().length() != width) {
                throw new IllegalArgumentException("Pattern rows differ in width");
            }
            for (char symbol : row.getAsString().toCharArray()) {
                JsonElement key = json.getAsJsonObject("key").get(String.valueOf(symbol));
                if (symbol != ' ' && key == null) {
                    throw new IllegalArgumentException("Symbol '" + symbol + "' is not defined in the key");
                }
                ingredients.add(symbol == ' ' ? Ingredient.EMPTY : ingredient(key));
            }
        }
        // The pattern is kept as written: the game trims blank outer rows and columns and rejects
        // key symbols the pattern never uses.
        return new ShapedRecipe(width, pattern.size(), ingredients, stack);
    }

    private static Ingredient ingredient(JsonElement json) {
        Iterable<JsonElement> options = json.isJsonArray() ? json.getAsJsonArray() : List.of(json);
        List<Item> items = new ArrayList<>();
        // Only item entries are read; an entry naming a tag fails here, though the game accepts
        // tags.
        options.forEach(option -> items.add(item(option.getAsJsonObject().get("item"))));
        return Ingredient.of(items.toArray(Item[]::new));
    }

    private static Item item(JsonElement id) {
        if (id == null) {
            throw new IllegalArgumentException("Missing item id");
        }
        return BuiltInRegistries.ITEM.getOptional(ResourceLocation.tryParse(id.getAsString()))
                .orElseThrow(() -> new IllegalArgumentException("Unknown item: " + id.getAsString()));
    }
}
