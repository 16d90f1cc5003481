/*
 * draw rebuilds the rounded path only when a dirty flag is set, then fills it with the paint;
 * otherwise it reuses the last path. A bounds change sets pathDirty. A change to the state's
 * interpolation shows only after shapeDirty is set and the drawable is redrawn.
 */
package app.core;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * A bottom sheet's background: a filled shape whose top corners are rounded by the state's
 * interpolation of the corner size (0 square, 1 fully rounded). The dirty flags rebuild it on the
 * next draw.
 */
public class SheetBackgroundDrawable extends Drawable {
    public final State state;
    public boolean pathDirty = true;
    public boolean shapeDirty = true;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public SheetBackgroundDrawable(float cornerSize, int color) {
        state = new State(cornerSize);
        paint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        if (pathDirty || shapeDirty) {
            // Example: a cornerSize of 24 at interpolation 0.5 gives a radius of 12 pixels.
            float radius = state.cornerSize * state.interpolation;
            path.reset();
            // The eight radii are x,y pairs for the top-left, top-right, bottom-right and
            // bottom-left corners, so only the top corners are rounded.
            path.addRoundRect(new RectF(getBounds()), new float[] {radius, radius, radius, radius, 0, 0, 0, 0}, Path.Direction.CW);
            pathDirty = false;
            shapeDirty = false;
        }
        canvas.drawPath(path, paint);
    }

    @Override
    protected void onBoundsChange(android.graphics.Rect bounds) {
        // The path is rebuilt on the next draw rather than here.
        pathDirty = true;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        // Invalidates so the paint change is drawn at once.
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent, since the rounded corners and any alpha leave pixels uncovered.
        return PixelFormat.TRANSLUCENT;
    }

    /** The shape's settings. */
    public static final class State {
        public final float cornerSize;
        public float interpolation = 1f;

        State(float cornerSize) {
            this.cornerSize = cornerSize;
        }
    }
}
