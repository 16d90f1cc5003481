/*
 * Click handler that steps the activity back one page. When currentPageIndex is above 0, it calls
 * WebViewActivity.showPage with the stored list, views and preferences and the index minus one. At
 * index 0 the click does nothing.
 */
package app.core;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorletec.template.WebViewActivity;

import java.util.List;

public final class SeekDecrementListener implements View.OnClickListener {
    public final TextView labelView;
    public final SeekBar seekBar;
    public final List items;
    public final SharedPreferences preferences;
    public final WebViewActivity activity;
    public final TextView countView;
    public final TextView valueView;

    public SeekDecrementListener(SharedPreferences preferences, SeekBar seekBar, TextView labelView, TextView valueView, TextView countView, WebViewActivity activity, List items) {
        this.labelView = labelView;
        this.seekBar = seekBar;
        this.items = items;
        this.preferences = preferences;
        this.valueView = valueView;
        this.countView = countView;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The index is read from the activity on each click, not stored here, so it follows page
        // changes made elsewhere. For example, from index 3 it shows index 2.
        if (this.activity.currentPageIndex > 0) {
            WebViewActivity.showPage(this.items, this.activity, this.labelView, this.preferences, this.valueView, this.seekBar, this.countView, this.activity.currentPageIndex - 1, true);
        }
    }
}
