/*
 * Runs one of two console actions on a DevPanel, chosen by kind; any other kind does nothing.
 */
package app.core;

import android.view.View;

/** Console buttons: kind 1 shows every line, kind 2 closes the console. */
public final class ConsoleAction implements Runnable {
    public final int kind;
    public final DevPanel panel;

    public ConsoleAction(int kind, DevPanel panel) {
        this.kind = kind;
        this.panel = panel;
    }

    @Override
    public void run() {
        if (kind == 1) {
            panel.consoleLog.errorsOnly = false;
            panel.renderConsole();
        } else if (kind == 2 && panel.consoleView != null) {
            panel.consoleView.setVisibility(View.GONE);
        }
    }
}
