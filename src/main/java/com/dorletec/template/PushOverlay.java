package com.dorletec.template;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/** Pieces of the push overlay: its colours, its button colours and its rating stars. */
public final class PushOverlay {
    private PushOverlay() {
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
        public boolean filled;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public StarDrawable(int color) {
            paint.setColor(color);
            paint.setStrokeWidth(2f);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            float cx = b.exactCenterX();
            float cy = b.exactCenterY();
            float outer = Math.min(b.width(), b.height()) / 2f;
            Path path = new Path();
            for (int i = 0; i < 10; i++) {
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
            return PixelFormat.TRANSLUCENT;
        }
    }
}
