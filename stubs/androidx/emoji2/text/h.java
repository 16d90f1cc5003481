// Stand-in for androidx.emoji2's MetadataRepo (emoji2 is an AAR, and its members are renamed in
// the files): the emoji metadata, a flatbuffer whose root table is a (the font is not kept).
package androidx.emoji2.text;

import android.graphics.Typeface;

import java.nio.ByteBuffer;

import app.core.FlatTable;

public final class h {
    public final FlatTable a;

    /** Reads the metadata flatbuffer: its first int is the offset of the root table. */
    public h(ByteBuffer metadata) {
        int start = metadata.position();
        this.a = FlatTable.at(metadata, metadata.getInt(start) + start);
    }

    /** The metadata of an emoji font (the font is not kept). */
    public h(Typeface typeface, ByteBuffer metadata) {
        this(metadata);
    }
}
