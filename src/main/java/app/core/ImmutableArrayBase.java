/*
 * Fills in the array range and array copy of ImmutableList2 from a start and a length.
 */
package app.core;

/**
 * Immutable list over internalArrayLength() slots of internalArray() from internalArrayStart();
 * copyIntoArray copies them out.
 */
public abstract class ImmutableArrayBase extends ImmutableList2 {

    public abstract int internalArrayLength();

    /** Copies the elements into destination from offset and returns the next free offset. */
    public abstract int copyIntoArray(int offset, Object[] destination);

    @Override
    public final int internalArrayEnd() {
        // Example: start 2 and length 3 give an end of 5.
        return internalArrayStart() + internalArrayLength();
    }

    @Override
    public final int fillArray(Object[] dest) {
        // Copying from offset 0 makes the returned next free offset equal to the element count.
        return copyIntoArray(0, dest);
    }
}
