/*
 * Custom View that draws download progress as two rounded bars inside its padding: a gray
 * full-width track and a blue bar whose width is currentCount/maxCount of the track. Each setter
 * clamps its input and calls invalidate to redraw.
 */
package com.nd.android.common.update.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * <b>说明：</b>下载进度条：圆角灰色底条上画出已完成的比例（currentCount / maxCount）
 */
public class DownloadProgressBar extends View {

    private static final int BG_COLOR = Color.parseColor("#E5E5E5");
    private static final int PROGRESS_COLOR = Color.parseColor("#38ADFF");

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mMaxCount = 100;
    private int mCurrentCount;

    public DownloadProgressBar(Context context) {
        this(context, null);
    }

    public DownloadProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setMaxCount(int maxCount) {
        // A zero or negative max becomes 1, which keeps the division in onDraw from dividing by
        // zero; an existing current count is left as it is.
        mMaxCount = maxCount > 0 ? maxCount : 1;
        invalidate();
    }

    public int getCurrentCount() {
        return mCurrentCount;
    }

    public void setCurrentCount(int currentCount) {
        // Clamps into [0, max]; with max 100, 150 becomes 100 and -5 becomes 0.
        mCurrentCount = Math.max(0, Math.min(currentCount, mMaxCount));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is drawn before layout, or when the padding takes up the whole size.
        if (width <= 0 || height <= 0) {
            return;
        }
        // A radius of half the height gives fully round ends.
        float radius = height / 2f;
        float left = getPaddingLeft();
        float top = getPaddingTop();
        mPaint.setColor(BG_COLOR);
        mRect.set(left, top, left + width, top + height);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
        if (mCurrentCount > 0) {
            mPaint.setColor(PROGRESS_COLOR);
            // The bar's width scales by the ratio; with a 200px track, 30 of 100 gives 200*30/100
            // = 60px. Since width is a float, the division is done in floating point.
            mRect.set(left, top, left + width * mCurrentCount / mMaxCount, top + height);
            canvas.drawRoundRect(mRect, radius, radius, mPaint);
        }
    }
}
