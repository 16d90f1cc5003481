/*
 * Runs one console button action chosen by kind; any kind other than 6 does nothing.
 */
package app.core;

/** Console buttons: kind 6 shows only the errors. */
public final class PanelTask implements Runnable {
    public final int kind;
    public final DevPanel panel;

    public PanelTask(int kind, DevPanel panel) {
        this.kind = kind;
        this.panel = panel;
    }

    @Override
    public void run() {
        if (kind == 6) {
            // The filter is set before rendering, so the redraw already applies it.
            panel.consoleLog.errorsOnly = true;
            panel.renderConsole();
        }
    }
}
