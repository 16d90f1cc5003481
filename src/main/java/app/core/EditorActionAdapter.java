/*
 * Every action id runs the script, whatever the event. Returning true marks the action handled, so
 * the system skips its default handling.
 */
package app.core;

import android.view.KeyEvent;
import android.widget.TextView;

/** Runs the script when the keyboard's action key is pressed in the console input. */
public final class EditorActionAdapter implements TextView.OnEditorActionListener {
    public final ScriptRunner runner;

    public EditorActionAdapter(ScriptRunner runner) {
        this.runner = runner;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        runner.run();
        return true;
    }
}
