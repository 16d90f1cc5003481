/*
 * Checks the protocol buffer runtime pieces. A substring window of ByteArrayBlob compares and
 * hashes by content, like a fresh blob of the same bytes. Generated messages hand out shared
 * default instances, builders, cached parsers and frozen empty lists. ListFieldMerger reaches a
 * repeated field by its Unsafe offset and merges into a copy when the list is frozen.
 * EntryIterator walks the sorted list of an EntryContainer and then its overflow map, and the
 * extension schemas copy a frozen extension set before handing it out for changes.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import org.junit.Test;

/** J20: byte strings, messages, list and map helpers, extension schemas. */
public class ProtoRuntimeTest {
    @Test
    public void byteStringsCompareAndHashByContentAndShareWindows() throws Exception {
        ByteArrayBlob whole = new ByteArrayBlob(new byte[] {9, 1, 2, 3});
        // substring(1, 3) covers indexes 1 and 2 of whole, which hold 1 and 2.
        ByteArrayBlob window = whole.substring(1, 3);
        ByteArrayBlob copy = new ByteArrayBlob(new byte[] {1, 2});
        assertEquals(copy, window);
        assertEquals(window, copy);
        assertEquals(copy.hashCode(), window.hashCode());
        // Indexes 0 and 1 hold 9 and 1, so this window differs from the copy.
        assertNotEquals(whole.substring(0, 2), copy);
        byte[] target = new byte[2];
        window.copyTo(target, 2);
        assertArrayEquals(new byte[] {1, 2}, target);
        // The stream starts at the window's first byte, not the array's.
        assertEquals(1, window.newInputStream().read());
        // An empty range returns the shared EMPTY instance.
        assertSame(ByteSequence.EMPTY, whole.substring(2, 2));
        // End 5 runs past the length of 4.
        assertThrows(IndexOutOfBoundsException.class, () -> whole.substring(3, 5));
        // Index 2 is past the two-byte window.
        assertThrows(IndexOutOfBoundsException.class, () -> window.byteAt(2));
        // hashCode equals ByteHash.hashBytes over the content, so a window and a copy agree
        // whatever array holds them.
        assertEquals(ByteHash.hashBytes(2, new byte[] {1, 2}, 0, 2), copy.hashCode());
    }

    @Test
    public void messagesGiveDefaultsBuildersAndCopyFrozenLists() {
        Settings settings = Settings.getDefaultInstance();
        // An unset message field returns its type's default instance rather than null.
        assertSame(Config.getDefaultInstance(), settings.getConfig());
        assertEquals("", settings.getTitle());
        assertEquals(0, settings.getActionsCount());
        assertTrue(Settings.newBuilder() instanceof Settings.Builder);
        // The shared empty list is frozen: setActions copies it first, then the index is checked.
        assertThrows(IndexOutOfBoundsException.class, () -> Settings.setActions(settings, 0, new Action()));
        assertFalse(ProtobufList.EMPTY_LIST.isModifiable());
        SessionState state = (SessionState) SessionState.getDefaultInstance().k(GeneratedMessageLite.NEW_MUTABLE_INSTANCE);
        // NEW_MUTABLE_INSTANCE gives a SessionState whose label setLabel can change.
        SessionState.setLabel(state, "on");
        assertEquals("on", state.getLabel());
        // A new builder still reads the empty default label.
        assertEquals("", new SessionState.Builder().getLabel());
        ProtoMessage message = new ProtoMessage();
        // The default instance returned here is the one stored under the message class.
        Object defaultInstance = message.dynamicMethod(GeneratedMessageLite.GET_DEFAULT_INSTANCE);
        assertSame(defaultInstance, GeneratedMessageLite.DEFAULT_INSTANCES.get(ProtoMessage.class));
        // The parser is cached, so two requests return the same object.
        assertSame(message.k(GeneratedMessageLite.GET_PARSER), message.k(GeneratedMessageLite.GET_PARSER));
        // createBuilder works on a new instance, not the default one.
        assertNotSame(defaultInstance, ((ProtoMessage.Builder) message.createBuilder()).instance);
        // The schema strings are blanked as given, so the message info names no field.
        RawMessageInfo info = (RawMessageInfo) settings.k(GeneratedMessageLite.BUILD_MESSAGE_INFO);
        assertEquals("", info.info);
    }

    /** A message with one repeated field, as ListFieldMerger reaches it by offset. */
    static final class Repeated {
        /**
         * The field must keep the name list, since the test looks up its offset by that name.
         */
        Internal.ProtobufList list;

        Repeated(Integer... values) {
            this.list = new ProtobufList<>(new ArrayList<>(Arrays.asList(values)));
        }
    }

    @Test
    public void listFieldsMergeIntoACopyWhenFrozenAndFreeze() throws Exception {
        // ListFieldMerger receives only this offset and the two objects, and uses the offset to
        // read and write the field through Unsafe.
        long offset = UnsafeUtil.UNSAFE.objectFieldOffset(Repeated.class.getDeclaredField("list"));
        ListFieldMerger merger = new ListFieldMerger();
        Repeated mine = new Repeated(1, 2);
        Internal.ProtobufList frozen = mine.list;
        frozen.makeImmutable();
        // Because mine's list is frozen, the merge stores a new list of 1, 2, 3 in mine and leaves
        // frozen as it was.
        merger.mergeListsAt(offset, mine, new Repeated(3));
        assertEquals(Arrays.asList(1, 2, 3), mine.list);
        assertEquals(Arrays.asList(1, 2), frozen);
        Repeated empty = new Repeated();
        Repeated theirs = new Repeated(4);
        // When the target list is empty, the other message's list object itself is stored.
        merger.mergeListsAt(offset, empty, theirs);
        assertSame(theirs.list, empty.list);
        // After freezing, the list held in mine refuses add.
        merger.makeImmutableListAt(mine, offset);
        assertThrows(UnsupportedOperationException.class, () -> mine.list.add(5));
    }

    @Test
    public void smallSortedMapIteratesListThenOverflowAndGuardsChanges() {
        EntryContainer map = new EntryContainer();
        map.entries.add(new KeyValueEntry(map, "a", 1));
        map.entries.add(new KeyValueEntry(map, "b", 2));
        map.map.put("c", 3);
        EntryIterator iterator = new EntryIterator(map);
        // remove before any next throws.
        assertThrows(IllegalStateException.class, iterator::remove);
        assertEquals("a=1", iterator.next().toString());
        // This removes a from the list part of the container.
        iterator.remove();
        StringBuilder rest = new StringBuilder();
        while (iterator.hasNext()) {
            rest.append(iterator.next()).append(' ');
        }
        assertEquals("b=2 c=3 ", rest.toString());
        // After the removal, b is at index 0 of the list.
        assertEquals(new java.util.AbstractMap.SimpleEntry<>("b", 2), map.entries.get(0));
        map.immutable = true;
        // Once the container is immutable, setValue on a list entry throws.
        assertThrows(UnsupportedOperationException.class, () -> map.entries.get(0).setValue(5));

        Map<String, Object> values = new java.util.TreeMap<>();
        values.put("x", new ReadOnlyValue("shown"));
        values.put("y", 2);
        // The TreeMap iterates in key order, so x comes before y.
        Iterator<?> entries = new MapEntryIterator(values.entrySet().iterator());
        Map.Entry<?, ?> x = (Map.Entry<?, ?>) entries.next();
        assertEquals("shown", x.getValue());
        // ReadOnlyValue shows its content through getValue, but the wrapping entry refuses
        // setValue.
        assertThrows(UnsupportedOperationException.class, () -> ((Map.Entry) x).setValue(1));
        assertEquals(2, ((Map.Entry<?, ?>) entries.next()).getValue());
        // remove passes through to the TreeMap's own iterator and drops y.
        entries.remove();
        assertEquals(1, values.size());
    }

    static final class LiteExtendable extends LiteMessage.Extendable {
        @Override
        public Object dynamicMethod(int method) {
            return null;
        }
    }

    /**
     * Every request to k answers null, so the test relies only on the inherited extension set.
     */
    static final class Extendable extends GeneratedMessage.ExtendableMessage {
        @Override
        public Object k(int method) {
            return null;
        }
    }

    @Test
    public void extensionSchemasCopyFrozenSetsAndFindByNumberAndMessage() {
        ExtensionSchema lite = new ExtensionSchema();
        LiteExtendable message = new LiteExtendable();
        ExtensionSet<LiteMessage.ExtensionInfo> before = lite.getExtensions(message);
        // Before freezing, the mutable set is the same object getExtensions returned.
        assertSame(before, lite.getMutableExtensions(message));
        lite.makeImmutable(message);
        // After makeImmutable, asking for a mutable set gives a new object.
        assertNotSame(before, lite.getMutableExtensions(message));
        // A message of an extendable type counts as having extensions even with none set, and
        // Settings does not.
        assertTrue(lite.hasExtensions(message));
        assertFalse(lite.hasExtensions(Settings.getDefaultInstance()));
        ExtensionLookup lookup = new ExtensionLookup();
        LiteMessage.Extension extension = new LiteMessage.Extension();
        // The key joins the number with the containing message, so another LiteExtendable asking
        // for number 5 finds null.
        lookup.byNumber.put(new ExtensionLookup.Key(5, message), extension);
        assertSame(extension, lite.findExtension(lookup, message, 5));
        assertEquals(null, lite.findExtension(lookup, new LiteExtendable(), 5));

        ExtensionSchemaLite schema = new ExtensionSchemaLite();
        Extendable other = new Extendable();
        FieldSet<GeneratedMessage.ExtensionDescriptor> fields = schema.getExtensions(other);
        schema.makeImmutable(other);
        assertNotSame(fields, schema.getMutableExtensions(other));
        // The message now holds the new copy, so its extensions are not marked immutable.
        assertFalse(other.extensions.immutable);
        ExtensionRegistryLite registry = new ExtensionRegistryLite();
        GeneratedMessage.ExtensionInfo info = new GeneratedMessage.ExtensionInfo();
        // The registry uses the same rule, keyed by number 7 together with this message.
        registry.extensionsByNumber.put(new ExtensionRegistryLite.ExtensionKey(7, other), info);
        assertSame(info, schema.findExtensionByNumber(registry, other, 7));
        assertTrue(schema.isExtensionContainer(other));
    }
}
