/*
 * Keeps sorted key-value entries: up to defaultSize in a list and the rest in a TreeMap, with a
 * flag that freezes the container. Each change calls checkMutable first, so a frozen container
 * throws instead of changing.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * A small sorted map: up to defaultSize entries (KeyValueEntry, sorted by key) in a list, the rest
 * in the overflow map. Once immutable is set, changes throw.
 */
public final class EntryContainer {
    /** Entries the list holds before the overflow map is used. */
    public static final int defaultSize = 16;

    public final List<KeyValueEntry> entries = new ArrayList<>();
    /**
     * A TreeMap keeps its keys ordered, so its first entry always holds the smallest overflow key.
     */
    public final Map map = new TreeMap();
    public boolean immutable;

    public void checkMutable() {
        if (this.immutable) {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Removes the list entry at index and returns its value. The overflow map's first entry, if
     * any, moves into the list so that the list stays full.
     */
    public Object removeAt(int index) {
        checkMutable();
        Object value = this.entries.remove(index).getValue();
        if (!this.map.isEmpty()) {
            // Moving the smallest overflow key to the end of the list keeps the list sorted only
            // while every list key sorts before every overflow key. For example, with list keys 1
            // to 16 and map keys 17 and 18, removing index 0 moves 17 into the list.
            Map.Entry first = (Map.Entry) this.map.entrySet().iterator().next();
            this.map.remove(first.getKey());
            this.entries.add(new KeyValueEntry(this, (Comparable) first.getKey(), first.getValue()));
        }
        return value;
    }
}
