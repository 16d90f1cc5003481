/*
 * Builds an in-app push card entirely in code and attaches it to the activity's content view,
 * above the page. show takes its colours from DialogTheme's palette and lays out the title, the
 * body, a row of five star images and two buttons. It records the overlay in InAppOverlay.active
 * until a button removes it. The star taps and the button colours go through DispatchLambda, with
 * the stars sharing one list the tap handler can update. Theme, ButtonColors and StarDrawable are
 * the value types and the drawable these steps use.
 */
package com.dorletec.template;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.DispatchLambda;
import app.core.UiString;

import java.util.ArrayList;
import java.util.function.IntConsumer;

/** The push overlay, shown over the page when a push arrives while the app is open. */
public final class PushOverlay {
    private PushOverlay() {
    }

    /**
     * Shows a push over activity's page: its title and body, five rating stars (a tap fills them up
     * to the one tapped, DispatchLambda kind 7) and the buttons Open and Dismiss in the app's colours
     * (DispatchLambda kind 8). While it shows it is InAppOverlay.active; a button press closes it and
     * hands the button's index to pressed.
     */
    public static void show(Activity activity, String title, String body, IntConsumer pressed) {
        DialogTheme.Palette palette = DialogTheme.getPalette(activity);
        // Maps the palette into Theme's slots: status as accent with white on it, bar and barText
        // as secondary, pageTop as the card background and title as the text colour.
        Theme theme = new Theme(palette.status, Color.WHITE, palette.bar, palette.barText, palette.pageTop, palette.title);
        FrameLayout overlay = new FrameLayout(activity);
        // A semi-transparent black scrim fills the whole content area behind the card.
        overlay.setBackgroundColor(0x99000000);
        LinearLayout card = new LinearLayout(activity);
        card.setOrientation(LinearLayout.VERTICAL);
        card.setBackgroundColor(theme.background);
        // Padding is given in pixels, not dp, so it looks smaller on denser screens.
        card.setPadding(32, 32, 32, 32);
        for (String text : new String[]{title, body}) {
            TextView line = new TextView(activity);
            line.setText(text);
            line.setTextColor(theme.foreground);
            card.addView(line);
        }
        ArrayList<ImageView> stars = new ArrayList<>();
        LinearLayout row = new LinearLayout(activity);
        for (int i = 1; i <= 5; i++) {
            ImageView star = new ImageView(activity);
            star.setImageDrawable(new StarDrawable(theme.accent));
            // Copied into an effectively final local so that each lambda captures its own star
            // number, 1 to 5, and not the loop variable.
            int count = i;
            // stars is still being filled while this loop runs, but it is read only on a tap, by
            // which time it holds all five views.
            star.setOnClickListener(view -> new DispatchLambda(7, stars).invoke(count));
            stars.add(star);
            row.addView(star, new LinearLayout.LayoutParams(96, 96));
        }
        card.addView(row);
        UiString[] labels = {UiString.OPEN, UiString.DISMISS};
        for (int i = 0; i < labels.length; i++) {
            // The button index picks the colours, so Open (0) and Dismiss (1) can differ; the
            // result is cast to ButtonColors.
            ButtonColors colors = (ButtonColors) new DispatchLambda(8, theme).invoke(i);
            Button button = new Button(activity);
            button.setText(labels[i].text());
            button.setBackgroundColor(colors.background);
            button.setTextColor(colors.text);
            int index = i;
            button.setOnClickListener(view -> {
                ((ViewGroup) overlay.getParent()).removeView(overlay);
                InAppOverlay.active = null;
                pressed.accept(index);
            });
            card.addView(button);
        }
        overlay.addView(card, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(overlay,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Set only after the overlay has been added to android.R.id.content.
        InAppOverlay.active = overlay;
    }

    /** The overlay's colours. */
    public static final class Theme {
        public final int accent;
        public final int onAccent;
        public final int secondary;
        public final int onSecondary;
        public final int background;
        public final int foreground;

        public Theme(int accent, int onAccent, int secondary, int onSecondary, int background, int foreground) {
            this.accent = accent;
            this.onAccent = onAccent;
            this.secondary = secondary;
            this.onSecondary = onSecondary;
            this.background = background;
            this.foreground = foreground;
        }
    }

    /** A button's fill and text colours, and its border colour (null: none). */
    public static final class ButtonColors {
        public final int background;
        public final int text;
        public final Integer border;

        public ButtonColors(int background, int text, Integer border) {
            this.background = background;
            this.text = text;
            this.border = border;
        }
    }

    /** A five-pointed rating star, filled or drawn as an outline. */
    public static final class StarDrawable extends Drawable {
        /**
         * draw reads this flag on every call, so a change shows after the drawable is invalidated.
         */
        public boolean filled;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public StarDrawable(int color) {
            paint.setColor(color);
            // Stroke width only matters in STROKE style, for the outline of an unfilled star.
            paint.setStrokeWidth(2f);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float cx = b.exactCenterX();
            float cy = b.exactCenterY();
            // The star is centred and fits the smaller side of the bounds, so a non-square view
            // still shows an undistorted star.
            float outer = Math.min(b.width(), b.height()) / 2f;
            Path path = new Path();
            for (int i = 0; i < 10; i++) {
                // There are ten vertices 36° apart, starting straight up at -90°. Even ones sit on
                // the outer radius and form the points; odd ones sit at 0.4 of it and form the
                // inner corners. For a 96-pixel square, outer is 48 and inner is 19.2.
                double angle = Math.PI / 5 * i - Math.PI / 2;
                float r = i % 2 == 0 ? outer : outer * 0.4f;
                float x = cx + (float) (r * Math.cos(angle));
                float y = cy + (float) (r * Math.sin(angle));
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
            paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawPath(path, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Reported as translucent because the star covers only part of its bounds.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
