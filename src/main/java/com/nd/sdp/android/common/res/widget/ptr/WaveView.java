package com.nd.sdp.android.common.res.widget.ptr;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The wave drawn over the top of the content while pulling to refresh: a curve from the two top
 * corners bent down to the offset point.
 */
public class WaveView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private float mOffsetX;
    private float mOffsetY;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.argb(0x33, 0x99, 0x99, 0x99));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Moves the lowest point of the wave to (x, y), in this view's coordinates.
     */
    public void setOffset(float x, float y) {
        mOffsetX = x;
        // Depth stays between 0 and the view height; before layout the height is 0, so early calls
        // flatten the wave.
        mOffsetY = Math.max(0, Math.min(y, getHeight()));
        invalidate();
    }

    /**
     * Flattens the wave.
     */
    public void reset() {
        // Centres the low point and sets depth 0, which skips drawing.
        mOffsetX = getWidth() / 2f;
        mOffsetY = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Zero depth draws nothing.
        if (mOffsetY <= 0) {
            return;
        }
        mPath.reset();
        mPath.moveTo(0, 0);
        // The control point lies twice as deep so the curve itself reaches the offset depth.
        mPath.quadTo(mOffsetX, mOffsetY * 2, getWidth(), 0);
        // close joins the right corner back to (0, 0) along the top edge, filling the area under
        // the curve.
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }
}
