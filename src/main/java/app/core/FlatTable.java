/*
 * Reads the field offsets of one flatbuffer table through its vtable.
 */
package app.core;

import java.nio.ByteBuffer;

/**
 * A flatbuffer table: its fields sit at offsets its vtable gives, and a field the vtable doesn't
 * reach is absent.
 */
public class FlatTable {
    public ByteBuffer buffer;
    public int position;
    public int vtableStart;
    public int vtableSize;

    /** The table at position of buffer. */
    public static FlatTable at(ByteBuffer buffer, int position) {
        FlatTable table = new FlatTable();
        table.buffer = buffer;
        table.position = position;
        // Example: an int of 12 stored at position 100 puts the vtable at 88. A negative stored
        // value puts the vtable after the table, and all reads use the buffer's own byte order.
        table.vtableStart = position - buffer.getInt(position);
        table.vtableSize = buffer.getShort(table.vtableStart);
        return table;
    }

    /** The offset of the field at vtableOffset from the table's start, 0 when it is absent. */
    public int fieldOffset(int vtableOffset) {
        // Example: with vtableSize 8, offsets 4 and 6 are read and offset 8 gives 0. Add a nonzero
        // result to position to reach the field.
        return vtableOffset < vtableSize ? buffer.getShort(vtableStart + vtableOffset) : 0;
    }
}
