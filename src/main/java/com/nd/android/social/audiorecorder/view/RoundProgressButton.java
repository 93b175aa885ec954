/*
 * View that draws a progress ring: an arc starting at 12 o'clock whose sweep is progress/max of a
 * full circle. Nothing is drawn at zero progress. The setters are synchronized and call
 * postInvalidate, so a non-UI thread can update them directly.
 */
package com.nd.android.social.audiorecorder.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形按钮，外圈画进度（录音或播放的时长）
 */
public class RoundProgressButton extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mMax = 100;
    private int mProgress;

    public RoundProgressButton(Context context) {
        this(context, null);
    }

    public RoundProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(0xFF38ADFF);
        // The 3dp stroke width is converted to pixels with the screen density.
        mPaint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    public synchronized int getMax() {
        return mMax;
    }

    public synchronized void setMax(int max) {
        // Values of zero or below become 1, so onDraw never divides by zero; the current progress
        // is not re-clamped to the new max.
        mMax = max > 0 ? max : 1;
        postInvalidate();
    }

    public synchronized int getProgress() {
        return mProgress;
    }

    public synchronized void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(progress, mMax));
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mProgress <= 0) {
            return;
        }
        // Insetting by half the stroke keeps the ring inside the view's bounds.
        float inset = mPaint.getStrokeWidth() / 2;
        mOval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // Progress 25 of max 100 gives a 90-degree sweep, from -90 (top) to 0 (right).
        canvas.drawArc(mOval, -90, 360f * mProgress / mMax, false, mPaint);
    }
}
