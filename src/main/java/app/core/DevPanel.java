/*
 * The constructor reads auto_refresh, which is true when unset. It builds a translucent bar of
 * status and hint labels at the container's bottom, and tapping the bar opens showMenu. Picking a
 * server in showServerList sets link, starts a relay from port to that server and loads the local
 * page address. Each pick replaces relay. The console fields start null, and renderConsole and
 * scrollConsole do nothing while they are.
 */
package app.core;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dorletec.template.WebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The developer panel of a live preview: the page of a development server (link) runs in the
 * WebView as http://localhost:port through the local relay. The panel shows a status and a hint
 * line, the saved servers (prefs "servers", one link a line; the log can be shared from there),
 * and the JS console overlay.
 */
public final class DevPanel {
    public static final int TEXT_COLOR = Color.rgb(230, 230, 230);

    public final WebViewActivity activity;
    public final WebView webView;
    public final ViewGroup container;
    public final SharedPreferences prefs;
    public final ConsoleLog consoleLog = new ConsoleLog();
    public final ReloadState reloadState = new ReloadState();
    public final TextView statusView;
    public final TextView hintView;
    public String link;
    /**
     * The local port the relay listens on and the WebView loads from.
     */
    public int port;
    public FrameLayout consoleView;
    public TextView consoleText;
    public ScrollView consoleScroll;
    /** The live-reload relay to the picked server, while one runs. */
    public LiveDevRelay relay;

    /** Whether a saved file reloads the page, and whether the user may change that. */
    public static final class ReloadState {
        public boolean locked;
        public boolean autoRefresh;
    }

    public DevPanel(WebViewActivity activity, WebView webView, ViewGroup container, SharedPreferences prefs, String link, int port) {
        this.activity = activity;
        this.webView = webView;
        this.container = container;
        this.prefs = prefs;
        this.link = link;
        this.port = port;
        reloadState.autoRefresh = prefs.getBoolean("auto_refresh", true);
        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.VERTICAL);
        bar.setBackgroundColor(Color.argb(200, 0, 0, 0));
        // Both labels start empty until setStatus and setHint fill them.
        statusView = (TextView) label("", 13.0F, TEXT_COLOR, true);
        hintView = (TextView) label("", 12.0F, TEXT_COLOR, false);
        bar.addView(statusView);
        bar.addView(hintView);
        bar.setOnClickListener(v -> showMenu());
        // MATCH_PARENT width, WRAP_CONTENT height and BOTTOM gravity make the bar span the
        // container's width along its bottom edge.
        container.addView(bar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.BOTTOM));
    }

    public int dp(int value) {
        // Converts dp to pixels for this screen's density and truncates toward zero: dp(8) at
        // density 2.0 gives 16.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.getResources().getDisplayMetrics());
    }

    public View label(String text, float size, int color, boolean bold) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextSize(size);
        view.setTextColor(color);
        view.setPadding(dp(8), dp(2), dp(8), dp(2));
        if (bold) {
            view.setTypeface(Typeface.DEFAULT_BOLD);
        }
        return view;
    }

    /** A text button that runs action. */
    public static View button(DevPanel panel, String text, Runnable action) {
        View view = panel.label(text, 14.0F, TEXT_COLOR, true);
        view.setClickable(true);
        view.setOnClickListener(v -> action.run());
        return view;
    }

    public EditText input(int inputType, String hint) {
        EditText input = new EditText(activity);
        // An inputType of 0 means plain text, so callers can pass 0 for the default.
        input.setInputType(inputType == 0 ? InputType.TYPE_CLASS_TEXT : inputType);
        input.setHint(hint);
        input.setTextColor(TEXT_COLOR);
        input.setSingleLine(true);
        return input;
    }

    /** The address the page runs at in the WebView. */
    public String pageAddress() {
        return "http://localhost:" + port;
    }

    public void setStatus(String text, boolean error) {
        statusView.setText(text);
        // Errors turn the status light red; other text uses the panel's usual colour.
        statusView.setTextColor(error ? Color.rgb(255, 110, 110) : TEXT_COLOR);
    }

    public void setHint(String text) {
        hintView.setText(text);
    }

    /** The panel's menu (a tap on its status bar); ConsoleMenuListener runs the picked item. */
    public void showMenu() {
        String[] items = {"Reload without cache", "Console", "Refresh on save", "Servers", "Clear site data", "Connection"};
        new AlertDialog.Builder(activity).setTitle("Developer tools")
                .setItems(items, new ConsoleMenuListener(this, reloadState.autoRefresh)).show();
    }

    /** Lists the saved servers; picking one previews it. */
    public void showServerList() {
        List<String> servers = new ArrayList<>();
        // With the preference unset, the only line is blank and is skipped, so the dialog lists no
        // servers. Other lines are trimmed before use.
        for (String line : prefs.getString("servers", "").split("\n")) {
            if (!line.trim().isEmpty()) {
                servers.add(line.trim());
            }
        }
        String[] items = servers.toArray(new String[0]);
        new AlertDialog.Builder(activity).setTitle("Servers").setItems(items, (dialog, which) -> {
            // which indexes the items array captured above, so it matches the list as shown.
            // startRelay runs before loadUrl, so the relay has been started when the page is
            // requested.
            link = items[which];
            setStatus("Connecting — " + link, false);
            startRelay();
            webView.loadUrl(pageAddress());
        }).setNeutralButton("Share log", new DialogClickHandler(1, activity))
                .setNegativeButton(UiString.CANCEL.text(), null).show();
    }

    /**
     * Relays this panel's port to the picked server's host and port, and listens there for saved
     * files (LiveReloadClient); a new pick replaces the relay.
     */
    public void startRelay() {
        if (relay != null) {
            // The previous relay is stopped before a new one is made, so only the latest pick's
            // relay is kept.
            relay.stop();
        }
        android.net.Uri uri = android.net.Uri.parse(link.contains("://") ? link : "http://" + link);
        relay = new LiveDevRelay(uri.getHost(), uri.getPort() < 0 ? 80 : uri.getPort());
        try {
            relay.start(port);
            // The reload listener runs on its own daemon thread, so it does not keep the process
            // alive.
            Thread reload = new Thread(new LiveReloadClient(webView, this), "livedev-reload");
            reload.setDaemon(true);
            reload.start();
        } catch (java.io.IOException e) {
            // On failure the status turns red with the exception's message, and relay still refers
            // to the instance whose start failed.
            setStatus("Relay failed — " + e.getMessage(), true);
        }
    }

    /** Shows the console's lines (errors only when its filter is on). */
    public void renderConsole() {
        if (consoleText != null) {
            // Replaces the whole text with the log's current text on every call.
            consoleText.setText(consoleLog.text());
        }
    }

    public void scrollConsole() {
        if (consoleScroll != null) {
            // Posting defers the scroll until the new text is laid out, so it reaches the new
            // bottom.
            consoleScroll.post(() -> consoleScroll.fullScroll(View.FOCUS_DOWN));
        }
    }
}
