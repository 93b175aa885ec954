/*
 * Draws a ring: a full background circle and, over it, an arc that starts at the top and sweeps in
 * proportion to a progress value clamped to the range. Both strokes are 2dp wide, and the oval is
 * inset by half a stroke so the ring fits inside the padding. Each setter triggers a redraw by
 * invalidating the view.
 */
package com.nd.hy.android.platform.course.core.views.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 圆环进度条，进度 0~100
 */
public class CircleProgressBar extends View {

    private static final int MAX = 100;

    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mProgress;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 2dp converted to pixels for this display; at density 3 it gives 6px.
        float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        mBgPaint.setStyle(Paint.Style.STROKE);
        mBgPaint.setStrokeWidth(stroke);
        mBgPaint.setColor(Color.parseColor("#DDDDDD"));
        mFgPaint.setStyle(Paint.Style.STROKE);
        mFgPaint.setStrokeWidth(stroke);
        // Only the progress arc gets round caps.
        mFgPaint.setStrokeCap(Paint.Cap.ROUND);
        mFgPaint.setColor(Color.parseColor("#38ADFF"));
    }

    public void setProgress(int progress) {
        // Out-of-range input is clamped: 150 gives 100 and -5 gives 0.
        mProgress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgressColor(int color) {
        mFgPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centered on the oval's edge, so insetting by half its width keeps it inside
        // the padded area; a 6px stroke is inset by 3px.
        float half = mBgPaint.getStrokeWidth() / 2;
        mOval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(mOval, 0, 360, false, mBgPaint);
        // Starts at -90 degrees, the top, and sweeps clockwise. Progress 25 gives 360*25/100 = 90
        // degrees, and the float multiply keeps values such as 33 from being truncated.
        canvas.drawArc(mOval, -90, 360f * mProgress / MAX, false, mFgPaint);
    }
}
