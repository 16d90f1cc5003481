/*
 * Byte sequence over a byte array window that starts at getOffset(), zero here, and spans size()
 * bytes. Reads, hashing, copying, streaming and equality all work inside that window, and
 * substrings share the array instead of copying it.
 */
package app.core;

import java.io.ByteArrayInputStream;

public class ByteArrayBlob extends LeafByteSequence {
    public final byte[] bytes;

    public ByteArrayBlob(byte[] bytes) {
        // Calling getClass on the argument throws NullPointerException for a null array before
        // anything is stored.
        bytes.getClass();
        this.bytes = bytes;
    }

    @Override
    public byte byteAt(int index) {
        return this.bytes[index];
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Only another ByteSequence of equal size can be equal, and two empty sequences are equal
        // whatever their type.
        if (!(obj instanceof ByteSequence) || size() != ((ByteSequence) obj).size()) {
            return false;
        }
        if (size() == 0) {
            return true;
        }
        if (!(obj instanceof ByteArrayBlob)) {
            // Sequences that are not array-backed decide equality themselves, so the comparison is
            // handed to their equals.
            return obj.equals(this);
        }
        ByteArrayBlob byteArrayBlob = (ByteArrayBlob) obj;
        // Cached hashes that are both set and differ rule out equality early
        int hash = this.hash;
        int otherHash = byteArrayBlob.hash;
        if (!(hash == 0 || otherHash == 0 || hash == otherHash)) {
            return false;
        }
        int length = size();
        if (length <= byteArrayBlob.size()) {
            if (length > byteArrayBlob.size()) {
                throw new IllegalArgumentException(StringConcat.join("Ran off end of other: 0, ", length, byteArrayBlob.size(), ", "));
            }
            byte[] otherBytes = byteArrayBlob.bytes;
            // Each side is walked from its own offset, so with this offset 0, other offset 5 and
            // length 3, bytes[0..2] are matched against otherBytes[5..7].
            int end = getOffset() + 0 + length;
            int offset = getOffset() + 0;
            int offset2 = byteArrayBlob.getOffset() + 0;
            while (offset < end) {
                if (this.bytes[offset] != otherBytes[offset2]) {
                    return false;
                }
                offset++;
                offset2++;
            }
            return true;
        }
        throw new IllegalArgumentException("Length too large: " + length + size());
    }

    public int getOffset() {
        return 0;
    }

    @Override
    public byte internalByteAt(int index) {
        return this.bytes[index];
    }

    public final ByteArrayInputStream newInputStream() {
        return new ByteArrayInputStream(this.bytes, getOffset(), size());
    }

    @Override
    public final int partialHash(int h, int length) {
        int offset = getOffset();
        // Folds length bytes from the window start into h as h*31 + byte, with bytes
        // sign-extended; h = 1 and bytes {2, 3} give 33, then 1026.
        for (int index = offset; index < offset + length; index++) {
            h = (h * 31) + this.bytes[index];
        }
        return h;
    }

    @Override
    public int size() {
        return this.bytes.length;
    }

    @Override
    public void copyTo(byte[] target, int count) {
        System.arraycopy(this.bytes, getOffset(), target, 0, count);
    }

    @Override
    public final ByteArrayBlob substring(int beginIndex, int endIndex) {
        // checkRange yields the length, so substring(2, 5) is a three-byte view at getOffset()+2
        // sharing this array; an empty range returns the shared EMPTY instance.
        int length = ByteSequence.checkRange(beginIndex, endIndex, size());
        return length == 0 ? ByteSequence.EMPTY : new BoundedByteSequence(this.bytes, getOffset() + beginIndex, length);
    }
}
