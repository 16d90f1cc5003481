/*
 * Records console lines in two parallel lists, one for the text and one for the error flag, which
 * add and clear keep the same length. All three methods are synchronized on the log, so adding,
 * clearing and rendering never interleave.
 */
package app.core;

import java.util.ArrayList;
import java.util.List;

/** The page's console messages, with the count not yet seen and the errors-only filter. */
public final class ConsoleLog {
    public final List<String> lines = new ArrayList<>();
    public final List<Boolean> errors = new ArrayList<>();
    public int unread;
    public boolean errorsOnly;

    public synchronized void add(String line, boolean error) {
        lines.add(line);
        errors.add(error);
        unread++;
    }

    public synchronized void clear() {
        lines.clear();
        errors.clear();
        unread = 0;
    }

    /** The shown lines, one a line. */
    public synchronized String text() {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < lines.size(); i++) {
            // With errorsOnly set, only error lines are kept. For line a followed by error line b,
            // text gives "b" and a newline; without the filter it gives both lines.
            if (!errorsOnly || errors.get(i)) {
                out.append(lines.get(i)).append('\n');
            }
        }
        return out.toString();
    }
}
