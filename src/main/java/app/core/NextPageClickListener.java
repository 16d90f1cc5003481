/*
 * A click handler that moves a paged WebViewActivity view forward one page by calling
 * WebViewActivity.showPage with the stored preferences, seek bar, labels and page list. It reads
 * the activity's currentPageIndex on each click, so the position lives in the activity rather than
 * here.
 */
package app.core;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorletec.template.WebViewActivity;

import java.util.List;

public final class NextPageClickListener implements View.OnClickListener {
    public final SharedPreferences prefs;
    public final SeekBar seekBar;
    public final TextView pageLabel;
    public final TextView totalLabel;
    public final TextView progressLabel;
    public final WebViewActivity activity;
    public final List pages;

    public NextPageClickListener(SharedPreferences prefs, SeekBar seekBar, TextView pageLabel, TextView totalLabel, TextView progressLabel, WebViewActivity activity, List pages) {
        this.activity = activity;
        this.pages = pages;
        this.pageLabel = pageLabel;
        this.prefs = prefs;
        this.totalLabel = totalLabel;
        this.seekBar = seekBar;
        this.progressLabel = progressLabel;
    }

    @Override
    public final void onClick(View view) {
        // Only indices below the last advance: with 5 pages, indices 0 to 3 move on and index 4
        // does nothing; an empty list gives a bound of -1, so clicks never advance.
        if (this.activity.currentPageIndex < pages.size() - 1) {
            int currentPageIdx = this.activity.currentPageIndex;
            WebViewActivity.showPage(pages, activity, pageLabel, prefs, totalLabel, seekBar, progressLabel, currentPageIdx + 1, true);
        }

    }
}
