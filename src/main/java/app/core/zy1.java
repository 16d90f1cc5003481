package app.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/** Click handlers of the download bar; kind 0 takes the bar off the screen, then runs onOpen. */
public final class zy1 implements View.OnClickListener {
    public final ViewGroup content;
    public final LinearLayout bar;
    public final hf0 onOpen;
    public final int kind;

    public zy1(ViewGroup content, LinearLayout bar, hf0 onOpen, int kind) {
        this.content = content;
        this.bar = bar;
        this.onOpen = onOpen;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            content.removeView(bar);
            onOpen.a();
        }
    }
}
