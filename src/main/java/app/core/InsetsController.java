/*
 * Sets whether the status and navigation bars use dark icons, with one Impl class per range of
 * Android releases. Legacy and Api26 toggle system UI visibility flags on the decor view. Api30
 * and Api35 use the window's WindowInsetsController instead.
 */
package app.core;

import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

/** Light or dark system bar icons, by the calls each Android release offers. */
public final class InsetsController {
    private InsetsController() {
    }

    /**
     * Holds the window whose bars change; subclasses decide how.
     */
    public abstract static class Impl {
        public final Window window;
        public final ViewWrapper view;

        Impl(Window window, ViewWrapper view) {
            this.window = window;
            this.view = view;
        }

        /** Dark icons on a light status bar when light is true. */
        public abstract void setLightStatusBars(boolean light);

        /** Dark icons on a light navigation bar when light is true. */
        public abstract void setLightNavigationBars(boolean light);
    }

    /** Before Android 8: light status bars from Android 6, no light navigation bars. */
    public static class Legacy extends Impl {
        public Legacy(Window window, ViewWrapper view) {
            super(window, view);
        }

        /**
         * Reads the current flags and changes only this one, so the other bar's setting and any
         * other visibility flags survive.
         */
        final void setFlag(int flag, boolean on) {
            View decor = window.getDecorView();
            int visibility = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(on ? visibility | flag : visibility & ~flag);
        }

        @Override
        public void setLightStatusBars(boolean light) {
            setFlag(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light);
        }

        /**
         * Left empty: this class changes no navigation bar setting.
         */
        @Override
        public void setLightNavigationBars(boolean light) {
        }
    }

    public static class Api26 extends Legacy {
        public Api26(Window window, ViewWrapper view) {
            super(window, view);
        }

        @Override
        public void setLightNavigationBars(boolean light) {
            // Uses the same read-modify-write as the status bar, so the two bars are set
            // independently.
            setFlag(View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, light);
        }
    }

    public static class Api30 extends Impl {
        public Api30(Window window, ViewWrapper view) {
            super(window, view);
        }

        private void setAppearance(int appearance, boolean on) {
            // The mask argument limits the change to this appearance bit; passing 0 as the value
            // clears it and leaves the other bar alone.
            window.getInsetsController().setSystemBarsAppearance(on ? appearance : 0, appearance);
        }

        @Override
        public void setLightStatusBars(boolean light) {
            setAppearance(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, light);
        }

        @Override
        public void setLightNavigationBars(boolean light) {
            setAppearance(WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS, light);
        }
    }

    /**
     * Adds nothing to Api30 in its own body; both bars go through the insets controller.
     */
    public static class Api35 extends Api30 {
        public Api35(Window window, ViewWrapper view) {
            super(window, view);
        }
    }
}
