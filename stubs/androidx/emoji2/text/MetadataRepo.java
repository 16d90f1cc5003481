// Stand-in for androidx.emoji2's MetadataRepo (emoji2 is an AAR): the emoji metadata, a flatbuffer
// whose root table is metadataList (the font is not kept).
package androidx.emoji2.text;

import android.graphics.Typeface;

import java.nio.ByteBuffer;

import app.core.FlatTable;

public final class MetadataRepo {
    public final FlatTable metadataList;

    /** Reads the metadata flatbuffer: its first int is the offset of the root table. */
    public MetadataRepo(ByteBuffer metadata) {
        int start = metadata.position();
        // Real emoji2 finds this root inside the font file's meta table instead.
        this.metadataList = FlatTable.at(metadata, metadata.getInt(start) + start);
    }

    /** The metadata of an emoji font (the font is not kept). */
    public MetadataRepo(Typeface typeface, ByteBuffer metadata) {
        this(metadata);
    }
}
