/*
 * Draws a round progress indicator: a white ring outline with a translucent white wedge inside it.
 * The wedge sweeps clockwise from the top. setProgress clamps its value to 0..100 and setViewSize
 * picks the diameter, and both call invalidate to redraw. onDraw recomputes size, stroke and
 * position each time from the current view bounds, so it follows resizes.
 */
package com.nd.sdp.im.editwidget.tilePlatter.platter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round progress indicator: a ring with a pie filling clockwise from the top as the progress grows.
 */
public class ProgressPieView extends View {

    /**
     * Fixed scale; getMax returns it and progress is clamped to it.
     */
    private static final int MAX = 100;

    private int mProgress = 0;
    private int mViewSize = 0;
    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mPiePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();

    public ProgressPieView(Context context) {
        this(context, null);
    }

    public ProgressPieView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressPieView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setColor(Color.WHITE);
        mPiePaint.setStyle(Paint.Style.FILL);
        mPiePaint.setColor(0xCCFFFFFF);
    }

    public int getMax() {
        return MAX;
    }

    public int getProgress() {
        return mProgress;
    }

    /** Sets the progress, from 0 to getMax(). */
    public void setProgress(int progress) {
        // Clamped, so 150 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    /** Sets the size the indicator is drawn at; the pie takes a quarter of it, centred in the view. */
    public void setViewSize(int size) {
        mViewSize = size;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float available = Math.min(getWidth(), getHeight());
        // With a set size the diameter is a quarter of it, capped by the view. For a 200x150 view
        // and size 400, min(150, 100) gives 100. Without a set size it is half the shorter side,
        // 75.
        float diameter = mViewSize > 0 ? Math.min(available, mViewSize / 4f) : available / 2f;
        // At least 2 pixels; a diameter of 100 gives 5.
        float stroke = Math.max(2f, diameter / 20f);
        mRingPaint.setStrokeWidth(stroke);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Shrinks by the stroke so the ring stays inside the diameter: 100 / 2 - 5 gives 45.
        float r = diameter / 2f - stroke;
        mBounds.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawOval(mBounds, mRingPaint);
        // Leaves a gap between ring and pie: 45 - 7.5 gives 37.5.
        float inner = r - stroke * 1.5f;
        mBounds.set(cx - inner, cy - inner, cx + inner, cy + inner);
        // -90 degrees is the top. Progress 25 gives a 90 degree sweep. The float factor keeps the
        // angle from being truncated, and useCenter true makes a wedge rather than an arc.
        canvas.drawArc(mBounds, -90, 360f * mProgress / MAX, true, mPiePaint);
    }
}
