/*
 * Shows a prefix of the text in the view and makes the view fully opaque; kind is not read.
 */
package app.core;

import android.widget.TextView;

/** One step of the splash typewriter (kind 1): shows the text's first count characters. */
public final class IndexedRunnable implements Runnable {
    public final int count;
    public final int kind;
    public final TextView view;
    public final String text;

    public IndexedRunnable(int count, int kind, TextView view, String text) {
        this.count = count;
        this.kind = kind;
        this.view = view;
        this.text = text;
    }

    @Override
    public void run() {
        // Math.min caps count at the text length, so count 10 on "hello" shows all five letters; a
        // negative count makes substring throw.
        view.setText(text.substring(0, Math.min(count, text.length())));
        view.setAlpha(1f);
    }
}
