/*
 * Echoes the input's code to the console log, clears the input, and evaluates the code in the
 * panel's WebView. The result arrives later in a callback that logs it, re-renders the console and
 * scrolls it.
 */
package app.core;

import android.widget.EditText;

/**
 * Runs the JavaScript typed in the console's input in the page (kind 1), logging the code and
 * its result, then empties the input.
 */
public final class ScriptRunner implements Runnable {
    public final EditText input;
    public final int kind;
    public final DevPanel panel;

    public ScriptRunner(EditText input, int kind, DevPanel panel) {
        this.input = input;
        this.kind = kind;
        this.panel = panel;
    }

    @Override
    public void run() {
        String code = input.getText().toString().trim();
        // Input that is blank after trimming does nothing, and so does any kind other than 1.
        if (kind != 1 || code.isEmpty()) {
            return;
        }
        panel.consoleLog.add("> " + code, false);
        input.setText("");
        // evaluateJavascript answers asynchronously; a null result is logged as "null".
        panel.webView.evaluateJavascript(code, result -> {
            panel.consoleLog.add(String.valueOf(result), false);
            panel.renderConsole();
            panel.scrollConsole();
        });
        // Renders right away so the echoed code shows before the result comes back.
        panel.renderConsole();
    }
}
