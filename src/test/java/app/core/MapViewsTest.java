/*
 * Exercises CompactMap against a HashMap that serves as the expected result: 200 puts, removal of
 * every third key, a replace, and reuse after clear. Its entry set is checked for removal that
 * matches both key and value, setValue that writes through, iterator removal, and failing fast
 * once the map changes under a live iterator. Keys that all share one hash move the map into a
 * LinkedHashMap delegate that keeps insertion order. DefaultMapView is read through its backing
 * map, and removing through its asMap entry set empties the stored list before the key goes.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.Test;

/** J19: the compact hash map and the multimap views. */
public class MapViewsTest {
    @Test
    public void compactMapKeepsEntriesThroughGrowthAndRemovals() {
        CompactMap map = new CompactMap();
        Map<Object, Object> expected = new HashMap<>();
        for (int i = 0; i < 200; i++) {
            map.put("k" + i, i);
            expected.put("k" + i, i);
        }
        // Removing i = 0, 3, ..., 198 drops 67 of the 200 keys and leaves gaps that the later
        // equality and size checks must skip over.
        for (int i = 0; i < 200; i += 3) {
            assertEquals(i, map.remove("k" + i));
            expected.remove("k" + i);
        }
        // k1 survived because 1 is not a multiple of 3, so put returns its old value 1.
        assertEquals(1, map.put("k1", -1));
        expected.put("k1", -1);
        assertEquals(expected, map);
        assertEquals(expected.size(), map.size());
        assertNull(map.get("k0"));
        // With ordinary string keys the map has not handed off to a delegate here.
        assertNull(map.delegateOrNull());
        // After clear the map must take new entries again and report null as the previous value.
        map.clear();
        assertTrue(map.isEmpty());
        assertNull(map.put("again", 1));
        assertEquals(1, map.get("again"));
    }

    @Test
    public void compactEntrySetRemovesOnlyMatchingEntriesAndFailsOnOutsideChanges() {
        CompactMap map = new CompactMap();
        map.put("a", 1);
        map.put("b", 2);
        map.put("c", 3);
        Set entries = map.entrySet();
        // Removal matches the whole entry, so key a with value 9 leaves the map unchanged.
        assertFalse(entries.remove(new AbstractMap.SimpleEntry<>("a", 9)));
        assertTrue(entries.remove(new AbstractMap.SimpleEntry<>("a", 1)));
        assertEquals(Map.of("b", 2, "c", 3), map);
        assertTrue(entries.contains(new AbstractMap.SimpleEntry<>("c", 3)));

        Iterator it = entries.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            if (entry.getKey().equals("b")) {
                // setValue on an iterated entry writes through to the map, and every other entry
                // goes through the iterator's remove.
                entry.setValue(20);
            } else {
                it.remove();
            }
        }
        assertEquals(Map.of("b", 20), map);
        it = entries.iterator();
        // This put changes the map's structure after the iterator was made, so the next call to
        // next throws.
        map.put("d", 4);
        assertThrows(ConcurrentModificationException.class, it::next);
    }

    @Test
    public void compactMapHandsLongBucketsToALinkedHashMap() {
        CompactMap map = new CompactMap();
        List<Object> keys = new ArrayList<>();
        for (int i = 0; i < 12; i++) {
            // Each anonymous key hashes to 7 but equals only itself, so all twelve land in one
            // bucket.
            Object key = new Object() {
                @Override
                public int hashCode() {
                    return 7;
                }
            };
            keys.add(key);
            map.put(key, i);
        }
        assertNotNull(map.delegateOrNull());
        assertEquals(12, map.size());
        // Insertion order survives the hand-off to the delegate.
        assertEquals(keys, new ArrayList<>(map.keySet()));
        assertTrue(map.entrySet().remove(new AbstractMap.SimpleEntry<>(keys.get(3), 3)));
        assertEquals(11, map.size());
    }

    @Test
    public void multimapViewsReadAndRemoveThroughTheBackingMap() {
        List<Object> ones = new ArrayList<>(List.of(1, 11));
        Map<Object, Object> backing = new LinkedHashMap<>();
        backing.put("one", ones);
        backing.put("two", new ArrayList<>(List.of(2)));
        DefaultMapView multimap = new DefaultMapView(backing);

        assertEquals(backing, multimap.asMap());
        // The view's entrySet equals the set of keys here, not the key-value pairs.
        assertEquals(Set.of("one", "two"), multimap.entrySet());
        assertEquals(backing.hashCode(), multimap.hashCode());
        assertEquals(backing.toString(), multimap.toString());
        // Equality follows the backing contents, so a HashMap copy holding the same lists compares
        // equal.
        assertTrue(multimap.equals(new DefaultMapView(new HashMap<>(backing))));

        Set entries = multimap.asMap().entrySet();
        assertEquals(2, entries.size());
        // Removing the matching entry clears the list ones as well as dropping key one.
        assertTrue(entries.remove(new AbstractMap.SimpleEntry<>("one", List.of(1, 11))));
        assertTrue(ones.isEmpty());
        assertEquals(Set.of("two"), backing.keySet());
        // A bare key is not an entry, so this removal finds nothing.
        assertFalse(entries.remove("two"));

        Iterator it = entries.iterator();
        it.next();
        it.remove();
        assertTrue(backing.isEmpty());
        // A second remove with no next in between throws.
        assertThrows(IllegalStateException.class, it::remove);
    }
}
