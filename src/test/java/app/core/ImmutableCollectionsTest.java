/*
 * Checks the array-backed immutable collections against the JDK's. ArrayImmutableMap reads keys
 * and values from one alternating array, and its key, value and entry views, equality and hashCode
 * must agree with a HashMap while every mutator throws. The list types are checked for views that
 * read through to a backing array, with sub-lists and reversed views mapping their indexes onto
 * the parent. Bounds checks, both-way list iterators, a single-element iterator and a transforming
 * iterator are covered as well.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import org.junit.Test;

/** J19: immutable maps, lists, sub-lists, reversed lists and their iterators. */
public class ImmutableCollectionsTest {
    static ArrayImmutableMap abc() {
        // Keys and values alternate in the array and 3 is the entry count, so pair i sits at
        // indexes 2i and 2i+1.
        return new ArrayImmutableMap(new Object[] {"a", 1, "b", 2, "c", 3}, 3);
    }

    @Test
    public void immutableMapViewsAgreeWithAHashMap() {
        ArrayImmutableMap map = abc();
        Map<String, Integer> expected = new HashMap<>(Map.of("a", 1, "b", 2, "c", 3));
        assertEquals(2, map.get("b"));
        assertEquals(expected.keySet(), map.keySet());
        assertEquals(3, map.keySet().size());
        // Key order follows the array, not hashing.
        assertArrayEquals(new Object[] {"a", "b", "c"}, map.keySet().toArray());
        assertEquals(List.of(1, 2, 3), map.values());
        assertTrue(map.containsValue(3) && map.containsKey("c") && !map.containsKey("d"));
        assertEquals(expected, map);
        assertEquals(map, expected);
        // hashCode must follow the Map contract, the sum of the entry hashes, to equal HashMap's.
        assertEquals(expected.hashCode(), map.hashCode());
        assertEquals("{a=1, b=2, c=3}", map.toString());
        assertTrue(map.entrySet().contains(new AbstractMap.SimpleEntry<>("a", 1)));
        // An entry matches only if both its key and its value match.
        assertFalse(map.entrySet().contains(new AbstractMap.SimpleEntry<>("a", 2)));
        assertEquals(new AbstractMap.SimpleImmutableEntry<>("c", 3), map.entrySet().toArray()[2]);
    }

    @Test
    public void immutableCollectionsRejectChanges() {
        ArrayImmutableMap map = abc();
        assertThrows(UnsupportedOperationException.class, () -> map.put("d", 4));
        assertThrows(UnsupportedOperationException.class, () -> map.keySet().remove("a"));
        assertThrows(UnsupportedOperationException.class, () -> map.values().clear());
        assertThrows(UnsupportedOperationException.class, () -> ((List) map.values()).set(0, 9));
        assertThrows(UnsupportedOperationException.class, () -> map.values().iterator().remove());
    }

    @Test
    public void subListsAndReversedListsReadThroughAndCheckTheirBounds() {
        Object[] array = {"a", "b", "c", "d", "e"};
        ArrayImmutableList list = new ArrayImmutableList(5, array);
        // The end index is exclusive: indexes 1 to 3 give b, c and d.
        ImmutableList2 sub = list.subList(1, 4);
        assertEquals(List.of("b", "c", "d"), sub);
        assertTrue(sub.isPartialView());
        // A sub-list's own sub-list is indexed relative to it: 1 to 3 of [b, c, d] is [c, d].
        assertEquals(List.of("c", "d"), sub.subList(1, 3));
        assertArrayEquals(new String[] {"b", "c", "d"}, sub.toArray(new String[0]));
        // A range covering the whole list returns the list itself.
        assertSame(list, list.subList(0, 5));

        FrozenList reversed = list.reverse();
        assertEquals(List.of("e", "d", "c", "b", "a"), reversed);
        // Indexes on the reversed view count from the end, so its index 1 is d.
        assertEquals(List.of("d", "c"), reversed.subList(1, 3));
        assertEquals(1, reversed.indexOf("d"));
        // Reversing twice gives back the original instance.
        assertSame(list, reversed.reverse());

        // Only the first 3 of the 4 array elements belong to the list.
        EmptyAwareImmutableList other = new EmptyAwareImmutableList(3, new Object[] {1, 2, 3, 4});
        assertEquals(List.of(2, 3), other.subList(1, 3));
        assertArrayEquals(new Integer[] {2, 3}, other.subList(1, 3).toArray(new Integer[0]));
        assertEquals(Arrays.asList(1, 2, 3), other);
        assertEquals(Arrays.asList(1, 2, 3).hashCode(), other.hashCode());

        // With offset 1 and size 2 the list reads the values v and v2, so its sub-list from 1
        // holds v2.
        AlternatingList values = new AlternatingList(new Object[] {"k", "v", "k2", "v2"}, 1, 2);
        assertEquals(List.of("v2"), values.subList(1, 2));
        // Two packed pairs give two entries, and the sub-list holds the second.
        ArrayEntryList entries = new ArrayEntryList(new PackedArrayMap(new Object[] {"k", "v", "k2", "v2"}, 2));
        assertEquals(List.of(new AbstractMap.SimpleImmutableEntry<>("k2", "v2")), entries.subList(1, 2));

        assertThrows(IndexOutOfBoundsException.class, () -> list.get(5));
        assertThrows(IndexOutOfBoundsException.class, () -> sub.get(3));
        assertThrows(IndexOutOfBoundsException.class, () -> reversed.get(-1));
        assertThrows(IndexOutOfBoundsException.class, () -> list.subList(3, 2));
        // A null element is rejected with NullPointerException when it is read.
        assertThrows(NullPointerException.class, () -> new ArrayImmutableList(2, new Object[] {"a", null}).get(1));
    }

    @Test
    public void iteratorsWalkBothWaysAndOnlyOnce() {
        // The cursor starts between x and y; next returns y and moves past it, so the first
        // previous returns y again.
        ListIterator it = new ArrayImmutableList(2, new Object[] {"x", "y"}).listIterator(1);
        assertEquals("y", it.next());
        assertEquals("y", it.previous());
        assertEquals("x", it.previous());
        assertEquals(-1, it.previousIndex());
        IndexOutOfBoundsException error = assertThrows(IndexOutOfBoundsException.class,
                () -> new ArrayImmutableList(2, new Object[] {"x", "y"}).listIterator(3));
        assertEquals("index (3) must not be greater than size (2)", error.getMessage());

        // null is a valid single element: next returns it once, then the iterator is exhausted.
        SingleElementIterator single = new SingleElementIterator(null);
        assertEquals(null, single.next());
        assertFalse(single.hasNext());
        assertThrows(java.util.NoSuchElementException.class, single::next);

        List<Object> keys = new ArrayList<>();
        // With 1 as the second argument each entry's value reaches transform, since transform here
        // returns its input unchanged and the result is v.
        TransformedIterator values = new TransformedIterator(Map.of("k", "v").entrySet().iterator(), 1) {
            @Override
            public Object transform(Object obj) {
                return obj;
            }
        };
        values.forEachRemaining(keys::add);
        assertEquals(List.of("v"), keys);
    }
}
