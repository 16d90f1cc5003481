/*
 * Splits on \n, \r\n and \r and drops the breaks: "" gives one empty line, and "a\n" gives "a" and
 * then "".
 */
package app.core;

import java.util.Iterator;
import kotlin.text.StringsKt;

/** The lines of a text, one by one (Kotlin's lineSequence iterator). */
public final class TextLines implements Iterator<String> {
    public final Iterator<String> lines;

    public TextLines(String text) {
        lines = StringsKt.lineSequence(text).iterator();
    }

    @Override
    public boolean hasNext() {
        return lines.hasNext();
    }

    @Override
    public String next() {
        return lines.next();
    }
}
