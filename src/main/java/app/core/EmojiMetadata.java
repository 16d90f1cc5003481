/*
 * Reads one emoji's metadata entry from a FlatBuffers-style buffer held by a MetadataRepo.
 * getTable finds entry number index in the repo's metadata list and loads that entry's position
 * and vtable into a MetadataEntry. The MetadataEntry is thread-local and reused, so each call on a
 * thread overwrites the entry returned by the previous call. codepointAt and toString read fields
 * through that cursor, and an absent field, whose offset is 0, reads as 0 or as an empty list.
 */
package app.core;

import androidx.emoji2.text.MetadataRepo;

import java.nio.ByteBuffer;

public final class EmojiMetadata {
    /**
     * There is one cursor per thread, created on first use and reused after that.
     */
    public static final ThreadLocal<MetadataEntry> LOCAL_CACHE = new ThreadLocal<>();
    public final int index;
    public final MetadataRepo repo;
    public volatile int cacheState = 0;
    public EmojiMetadata(MetadataRepo repo, int index) {
        this.repo = repo;
        this.index = index;
    }
    /**
     * Field 16 is the codepoints vector. Its start holds a relative offset to the vector, whose
     * first int is the length, so element i lies at vector + 4 + 4*i.
     */
    public final int codepointAt(int i) {
        MetadataEntry table = getTable();
        int offset = table.fieldOffset(16);
        if (offset != 0) {
            ByteBuffer buffer = table.buffer;
            int vectorStart = offset + table.position;
            return buffer.getInt((i * 4) + (buffer.getInt(vectorStart) + vectorStart + 4));
        }
        return 0;
    }
    public final MetadataEntry getTable() {
        ThreadLocal<MetadataEntry> threadLocal = LOCAL_CACHE;
        MetadataEntry entry = threadLocal.get();
        if (entry == null) {
            MetadataEntry created = new MetadataEntry();
            threadLocal.set(created);
            entry = created;
        }
        FlatTable list = this.repo.metadataList;
        // Field 6 of the list is a vector of entry offsets. Each element is relative to its own
        // slot, so i4 = getInt(i3) + i3.
        int offset = list.fieldOffset(6);
        if (offset != 0) {
            int i = offset + list.position;
            int i2 = list.buffer.getInt(i) + i + 4;
            int i3 = (this.index * 4) + i2;
            int i4 = list.buffer.getInt(i3) + i3;
            ByteBuffer byteBuffer = list.buffer;
            entry.buffer = byteBuffer;
            if (byteBuffer != null) {
                entry.position = i4;
                // The vtable sits at the table position minus the signed int stored there, and its
                // first short gives the vtable size.
                int i5 = i4 - byteBuffer.getInt(i4);
                entry.vtableStart = i5;
                entry.vtableSize = entry.buffer.getShort(i5);
            } else {
                entry.position = 0;
                entry.vtableStart = 0;
                entry.vtableSize = 0;
            }
        }
        return entry;
    }
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        sb.append(", id:");
        MetadataEntry table = getTable();
        // Field 4 holds the id, which is printed in hex, or as 0 when the field is absent.
        int idOffset = table.fieldOffset(4);
        sb.append(Integer.toHexString(idOffset != 0 ? table.buffer.getInt(idOffset + table.position) : 0));
        sb.append(", codepoints:");
        MetadataEntry table2 = getTable();
        int codepointsOffset = table2.fieldOffset(16);
        int i = 0;
        int count = 0;
        if (codepointsOffset != 0) {
            int i3 = codepointsOffset + table2.position;
            // This follows the offset to the codepoints vector and then reads its length as the
            // loop count.
            count = table2.buffer.getInt(i3) + i3;
            count = table2.buffer.getInt(count);
        }
        while (i < count) {
            sb.append(Integer.toHexString(codepointAt(i)));
            sb.append(" ");
            i++;
        }
        return sb.toString();
    }
}
