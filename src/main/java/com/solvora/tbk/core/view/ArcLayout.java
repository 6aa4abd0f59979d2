/*
 * Paints an optional bitmap behind its children, clipped to a shape that is straight on top and
 * curved at the bottom. setArcBitmap stores the bitmap and requests a redraw. onDraw rebuilds the
 * path from the current size on each pass, so resizing needs no extra handling.
 */
package com.solvora.tbk.core.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Draws its bitmap as the background, cut off below by an arc that bulges down to the bottom edge.
 */
public class ArcLayout extends FrameLayout {

    private Bitmap arcBitmap;
    private final Path arcPath = new Path();

    public ArcLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default, so without this the bitmap would never be painted.
        setWillNotDraw(false);
    }

    public void setArcBitmap(Bitmap bitmap) {
        arcBitmap = bitmap;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (arcBitmap == null) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        // For a 200 x 100 view, the path goes (0,0) to (200,0) to (200,75), then curves through
        // control point (100,125) back to (0,75). The curve's midpoint is at y = 0.25·75 + 0.5·125
        // + 0.25·75 = 100, exactly the bottom edge.
        arcPath.reset();
        arcPath.lineTo(width, 0);
        arcPath.lineTo(width, height * 0.75f);
        arcPath.quadTo(width / 2f, height * 1.25f, 0, height * 0.75f);
        arcPath.close();
        canvas.save();
        canvas.clipPath(arcPath);
        // A null source rect takes the whole bitmap and stretches it to the view, ignoring its
        // aspect ratio.
        canvas.drawBitmap(arcBitmap, null, new Rect(0, 0, width, height), null);
        canvas.restore();
    }
}
