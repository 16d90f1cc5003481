/*
 * Subclasses implement applyBarStyle with the window, its view, both bar styles and whether each
 * bar is dark; kind only records the variant.
 */
package app.core;

import android.view.View;
import android.view.Window;

/** Draws an activity edge to edge, under system bars styled as asked; kind picks the Android release it is for. */
public abstract class BaseBarStyler {
    public final int kind;

    public BaseBarStyler(int kind) {
        this.kind = kind;
    }

    public abstract void applyBarStyle(BarStyle statusBarStyle, BarStyle navigationBarStyle, Window window, View view, boolean statusBarIsDark, boolean navigationBarIsDark);
}
