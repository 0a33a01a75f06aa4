package mod.gottsch.neo.gottschbooks.api;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;

/**
 * A datapack-defined book, registered in {@link GottschBooksRegistries#BOOK}. It describes
 * only how a book is treated; its content (the markdown) resolves by path.
 *
 * @param item the book item bound to this definition, or {@link Optional#empty()} when none
 */
public record BookDef(boolean disabled,
                      boolean trackReading,
                      boolean giveOnFirstJoin,
                      Optional<ResourceLocation> item) {
     /**
      * Absent fields take defaults, so an empty object decodes to an enabled, tracked book that is
      * not given on first join and has no item.
      */
     public static final Codec<BookDef> CODEC = RecordCodecBuilder.create(instance -> instance.group(
               Codec.BOOL.optionalFieldOf("disabled", false).forGetter(BookDef::disabled),
               Codec.BOOL.optionalFieldOf("track_reading", true).forGetter(BookDef::trackReading),
               Codec.BOOL.optionalFieldOf("give_on_first_join", false).forGetter(BookDef::giveOnFirstJoin),
               ResourceLocation.CODEC.optionalFieldOf("item").forGetter(BookDef::item))
          .apply(instance, BookDef::new));

    /** true when this book is enabled and its reading is tracked */
    public boolean tracked() {
          // disabled wins: disabled true with track_reading true still gives false.
          return !disabled && trackReading;
    }
}
