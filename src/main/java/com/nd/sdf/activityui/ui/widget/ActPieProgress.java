/*
 * View that draws a translucent dark disc with a light sector. The sector grows clockwise from
 * twelve o'clock as progress rises from 0 to 100, and it is redrawn on each setProgress.
 */
package com.nd.sdf.activityui.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 饼状进度（0–100），用于图片上传
 */
public class ActPieProgress extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mProgress;

    public ActPieProgress(Context context) {
        this(context, null);
    }

    public ActPieProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xCCFFFFFF);
        mBgPaint.setColor(0x66000000);
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped: 150 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is the largest centred square, so a 100x60 view draws a 60px circle starting at
        // left 20.
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        mOval.set(left, top, left + size, top + size);
        canvas.drawOval(mOval, mBgPaint);
        // The sweep is 3.6 degrees per percent from -90, the top; useCenter true makes a pie
        // slice. Progress 25 gives 90 degrees.
        canvas.drawArc(mOval, -90, 360f * mProgress / 100f, true, mPaint);
    }
}
