/*
 * The abstract contract for flat byte sequences: subclasses supply byte access by index, a bulk
 * copy and slicing.
 */
package app.core;

/** A byte sequence that holds its bytes itself (not made of other sequences). */
public abstract class LeafByteSequence extends ByteSequence {
    public abstract byte byteAt(int index);

    public abstract byte internalByteAt(int index);

    /** Copies the first count bytes to the start of target. */
    public abstract void copyTo(byte[] target, int count);

    public abstract ByteSequence substring(int beginIndex, int endIndex);
}
