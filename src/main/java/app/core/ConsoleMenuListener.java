/*
 * Handles picks from a developer menu dialog, acting on the DevPanel passed in. Position 0 clears
 * the WebView cache and reloads, and 1 opens an in-app JavaScript console overlay. Position 2
 * toggles refresh-on-save, 3 returns to the server list, 4 wipes cache, web storage and cookies,
 * and 5 shows connection details; other positions do nothing. The console overlay is built lazily
 * on first use and stored on the panel's consoleView, consoleText and consoleScroll fields, so
 * later picks only show it again.
 */
package app.core;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.webkit.WebStorage;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;

import com.dorletec.template.WebViewActivity;

import kotlin.collections.CollectionsKt;

public final class ConsoleMenuListener implements DialogInterface.OnClickListener {
    public final DevPanel owner;
    /**
     * Refresh-on-save state captured when the menu was built; the toggle at position 2 writes its
     * negation rather than reading the panel's current value.
     */
    public final boolean enabled;

    public ConsoleMenuListener(DevPanel panel, boolean enabled) {
        this.owner = panel;
        this.enabled = enabled;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        DevPanel panel = this.owner;
        boolean enabled = this.enabled;
        if (i == 0) {
            // Passing true also drops cached disk files, so the reload that follows cannot reuse
            // stale cached resources.
            panel.webView.clearCache(true);
            panel.webView.reload();
            return;
        }
        if (i == 1) {
            FrameLayout layout = panel.consoleView;
            // The console overlay is built once and reused afterwards
            if (layout == null) {
                WebViewActivity activity = panel.activity;
                layout = new FrameLayout(activity);
                layout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                layout.setBackgroundColor(Color.parseColor(""));
                // Being clickable makes the overlay consume touches, so taps on empty parts of it
                // do not reach the page underneath.
                layout.setClickable(true);
                ViewCompat.setElevation(layout, 50.0F);
                LinearLayout column = new LinearLayout(activity);
                column.setOrientation(LinearLayout.VERTICAL);
                layout.addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Insets are handled on the inner column, and requestApplyInsets on each opening
                // makes them be dispatched again.
                ViewCompat.setOnApplyWindowInsetsListener(column, new InsetsListener(true));
                LinearLayout toolbar = new LinearLayout(activity);
                toolbar.setOrientation(LinearLayout.HORIZONTAL);
                toolbar.setGravity(Gravity.CENTER_VERTICAL);
                toolbar.setPadding(panel.dp(12), panel.dp(8), panel.dp(8), panel.dp(8));
                int textColor = DevPanel.TEXT_COLOR;
                View title = panel.label("Console", 16.0F, textColor, true);
                // Zero width with weight 1 lets the title take all spare width, pushing the
                // buttons to the right edge.
                title.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F));
                toolbar.addView(title);
                toolbar.addView(DevPanel.button(panel, "All", new ConsoleAction(1, panel)));
                toolbar.addView(DevPanel.button(panel, "Errors", new PanelTask(6, panel)));
                toolbar.addView(DevPanel.button(panel, "Copy", new ActionThunk(4, panel)::invoke));
                toolbar.addView(DevPanel.button(panel, "Clear", new ConsoleCommand(1, panel)));
                toolbar.addView(DevPanel.button(panel, "Close", new ConsoleAction(2, panel)));
                column.addView(toolbar);
                TextView output = new TextView(activity);
                Typeface typeface = Typeface.MONOSPACE;
                output.setTypeface(typeface);
                output.setTextSize(12.0F);
                output.setTextColor(textColor);
                output.setTextIsSelectable(true);
                output.setPadding(panel.dp(12), panel.dp(4), panel.dp(12), panel.dp(12));
                ScrollView scroll = new ScrollView(activity);
                scroll.addView(output);
                // Zero height with weight 1 makes the log area fill whatever vertical space the
                // toolbar and input row leave.
                scroll.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1.0F));
                // The panel keeps these references so its later calls can write to and scroll the
                // log view.
                panel.consoleText = output;
                panel.consoleScroll = scroll;
                column.addView(scroll);
                LinearLayout inputRow = new LinearLayout(activity);
                inputRow.setOrientation(LinearLayout.HORIZONTAL);
                inputRow.setGravity(Gravity.CENTER_VERTICAL);
                inputRow.setPadding(panel.dp(8), panel.dp(6), panel.dp(8), panel.dp(8));
                inputRow.setBackgroundColor(Color.parseColor(""));
                EditText input = panel.input(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS, "Run JavaScript in the page, e.g. document.title");
                input.setTypeface(typeface);
                input.setTextSize(13.0F);
                // IME_ACTION_GO gives the keyboard a Go key whose press reaches the editor action
                // listener set below.
                input.setImeOptions(EditorInfo.IME_ACTION_GO);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0F);
                params.rightMargin = panel.dp(8);
                input.setLayoutParams(params);
                // One runner serves both the keyboard action and the Run button, so both paths run
                // the input the same way.
                ScriptRunner runner = new ScriptRunner(input, 1, panel);
                input.setOnEditorActionListener(new EditorActionAdapter(runner));
                inputRow.addView(input);
                inputRow.addView(DevPanel.button(panel, "Run", new DelegatingAction(8, runner)));
                column.addView(inputRow);
                // The overlay is stored on the panel only after it is fully assembled, then
                // attached to the container.
                panel.consoleView = layout;
                panel.container.addView(layout);
            }
            layout.setVisibility(View.VISIBLE);
            // Moving it last among its siblings keeps it on top even if other views were added
            // after it was built.
            layout.bringToFront();
            ViewCompat.requestApplyInsets(layout);
            ConsoleLog log = panel.consoleLog;
            // The unread count is cleared while holding the log's monitor, so the write does not
            // interleave with other code synchronized on the same log.
            synchronized (log) {
                log.unread = 0;
            }
            // Rendering comes before scrolling so the scroll acts on the current log text.
            panel.renderConsole();
            panel.scrollConsole();
            return;
        }
        if (i != 2) {
            if (i != 3) {
                if (i == 4) {
                    panel.webView.clearCache(true);
                    WebStorage.getInstance().deleteAllData();
                    // Cookie removal runs asynchronously; CookieCallback receives its result once
                    // it finishes.
                    CookieManager.getInstance().removeAllCookies(new CookieCallback(0, panel));
                    return;
                } else {
                    if (i != 5) {
                        return;
                    }
                    // Joins the addresses with ", " and no limit: for two addresses A and B the
                    // text is "A, B", and with none it is empty.
                    String joined = CollectionsKt.joinToString(LocalNetwork.addresses(), ", ", "", "", -1, "...", new ValueMapper(2));
                    String phone = joined.length() == 0 ? "" : joined;
                    String message = "Page address: " + panel.pageAddress() + "\nLink: " + panel.link + "\nThis phone: " + phone + "\n\nThe page always runs as http://localhost:" + panel.port + ", a secure context — camera, microphone, location, clipboard and passkeys work the same over USB and Wi-Fi.\n\nFull DevTools: open chrome://inspect in Chrome on the PC (USB) and pick this app.";
                    new AlertDialog.Builder(panel.activity).setTitle("Connection").setMessage(message).setPositiveButton("", (DialogInterface.OnClickListener) null).show();
                    return;
                }
            }
            panel.setStatus("Connected — " + panel.link, false);
            panel.setHint("Pick another server, or go back.");
            panel.showServerList();
            return;
        }
        // While reloadState is locked the pick is ignored entirely, with no preference write and
        // no toast.
        if (!panel.reloadState.locked) {
            // Example: a menu built with enabled true stores false under auto_refresh and shows
            // the toast saying refresh on save is off.
            boolean autoRefresh = !enabled;
            panel.reloadState.autoRefresh = autoRefresh;
            panel.prefs.edit().putBoolean("auto_refresh", autoRefresh).apply();
            Toast.makeText(panel.activity, panel.reloadState.autoRefresh ? "Refresh on save is on" : "Refresh on save is off", Toast.LENGTH_SHORT).show();
        }
    }
}
