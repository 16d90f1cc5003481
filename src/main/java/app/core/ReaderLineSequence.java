/*
 * Wraps Kotlin's lineSequence so that iterating reads lines lazily from the reader.
 */
package app.core;

import java.io.BufferedReader;
import java.util.Iterator;

import kotlin.io.TextStreamsKt;
import kotlin.sequences.Sequence;

/** The lines of a reader, read as they are iterated (Kotlin's BufferedReader.lineSequence). */
public final class ReaderLineSequence implements Sequence<String> {
    public final Sequence<String> lines;

    public ReaderLineSequence(BufferedReader reader) {
        // Nothing is read here. Kotlin's lineSequence may be iterated only once, and it does not
        // close the reader.
        this.lines = TextStreamsKt.lineSequence(reader);
    }

    @Override
    public Iterator<String> iterator() {
        return lines.iterator();
    }
}
