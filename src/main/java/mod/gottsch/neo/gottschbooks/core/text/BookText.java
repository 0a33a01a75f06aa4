package mod.gottsch.neo.gottschbooks.core.text;

import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * A parsed book: its {@code ---} front matter — kept verbatim, strings in,
 * strings out — plus the body as nested {@link Block}s.
 *
 *  <p>Keys are lower-cased on parse so that {@code Title}, {@code title} and
 *  {@code TITLE} all read back as {@code title}.
 */
public record BookText(Map<String, String> front, List<Block> blocks) {

    /** A front-matter value, or empty when absent or empty. */
    public Optional<String> get(final String key) {
        // A key written with no value reads as absent. Look-ups must use lower-case keys.
        return Optional.ofNullable(front.get(key)).filter(value -> !value.isEmpty());
    }
}
