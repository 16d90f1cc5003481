/*
 * Clears a DevPanel's console log, which also zeroes its unread count, then redraws the console;
 * other kinds do nothing.
 */
package app.core;

/** Console buttons: kind 1 clears the console. */
public final class ConsoleCommand implements Runnable {
    public final int kind;
    public final DevPanel panel;

    public ConsoleCommand(int kind, DevPanel panel) {
        this.kind = kind;
        this.panel = panel;
    }

    @Override
    public void run() {
        if (kind == 1) {
            panel.consoleLog.clear();
            panel.renderConsole();
        }
    }
}
