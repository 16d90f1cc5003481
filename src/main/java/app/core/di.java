package app.core;

import android.view.View;
import android.view.ViewGroup;

/** Posted tasks; kind 16 removes a view (the download bar) from its parent, if it still has one. */
public final class di implements Runnable {
    public final int kind;
    public final Object target;

    public di(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 16) {
            View view = (View) target;
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }
}
