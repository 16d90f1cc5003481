/*
 * Collects tags in the order they are added, keeping duplicates, and build takes a snapshot of
 * them.
 */
package app.core;

import java.util.ArrayList;

/** Collects language tags into an immutable list. */
public final class LanguageTagListBuilder {
    public final ArrayList<String> tags = new ArrayList<>();

    public LanguageTagListBuilder add(String tag) {
        tags.add(tag);
        return this;
    }

    public ArrayImmutableList build() {
        // toArray copies the tags, so an add after build does not change a list already built.
        return LanguageLists.fromArray(tags.size(), tags.toArray());
    }
}
