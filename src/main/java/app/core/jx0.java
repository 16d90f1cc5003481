package app.core;

import android.content.Intent;

/**
 * An image edit in the camera library (its controller under a short name): the edit request (s),
 * the output URI remembered when the editor started (v), and where the outcome goes: k with the
 * result Intent, l with an error.
 */
public final class jx0 {
    public a s;
    public String v;
    public final RenderCallback<Object, Object> outcome;

    public jx0(RenderCallback<Object, Object> outcome) {
        this.outcome = outcome;
    }

    /** The edit request: where its output is kept (e). */
    public static final class a {
        public final ox0 e;

        public a(ox0 storage) {
            this.e = storage;
        }
    }

    /** Ends the edit with its result (the output URI in IMAGE_EDITOR_OUT_URI_EXTRAS). */
    public void k(Intent data) {
        s = null;
        outcome.invoke(data);
    }

    public void l(fo0 error) {
        s = null;
        outcome.invoke(error);
    }
}
