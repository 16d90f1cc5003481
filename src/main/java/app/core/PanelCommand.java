package app.core;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

/** Console buttons: kind 4 copies the shown lines to the clipboard. */
public final class PanelCommand implements Runnable {
    public final int kind;
    public final DevPanel panel;

    public PanelCommand(int kind, DevPanel panel) {
        this.kind = kind;
        this.panel = panel;
    }

    @Override
    public void run() {
        if (kind == 4) {
            ClipboardManager clipboard = (ClipboardManager) panel.activity.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("console", panel.consoleLog.text()));
            Toast.makeText(panel.activity, "Console copied", Toast.LENGTH_SHORT).show();
        }
    }
}
