// Stand-in for MPAndroidChart (com.github.mikephil.charting), not the original library.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * Draws bars at x positions 0, 1, 2, ... with the left axis' grid and labels and the x labels below.
 * At most the visible x range of bars shows at a time.
 */
public class BarChart extends Chart<BarData> {
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private boolean mDrawBarShadow;
    private boolean mDrawValueAboveBar = true;
    private boolean mPinchZoom;
    private boolean mDragEnabled = true;
    private boolean mDoubleTapToZoom = true;
    private boolean mDrawGridBackground;
    private float mVisibleXMin = 1f;
    private float mVisibleXMax = Float.MAX_VALUE;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    /**
     * The right axis is never drawn in this stub, while the library draws it unless it is
     * disabled.
     */
    public YAxis getAxisRight() {
        return mAxisRight;
    }

    /**
     * Shadows are never drawn here, unlike the library when this is on.
     */
    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    /**
     * This flag and the drag and double-tap ones below are only stored, so touches never zoom or
     * pan this chart, unlike the library.
     */
    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /** The number of x positions that show at once lies between min and max. */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        mVisibleXMin = minXRange;
        mVisibleXMax = maxXRange;
        invalidate();
    }

    @Override
    protected void drawData(Canvas canvas) {
        // Only the first data set is drawn here; the library draws them all.
        IBarDataSet set = mData.getDataSetByIndex(0);
        int count = set == null ? 0 : set.getEntryCount();
        float textSize = dp(mAxisLeft.getTextSize());
        float labelWidth = mAxisLeft.isEnabled() ? textSize * 3f : 0f;
        float left = getPaddingLeft() + labelWidth;
        float top = getPaddingTop() + textSize;
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom() - (mXAxis.isEnabled() ? textSize * 2f : 0f);
        if (right <= left || bottom <= top) {
            return;
        }
        float dataMax = set == null ? 0f : set.getYMax();
        float dataMin = set == null ? 0f : Math.min(0f, set.getYMin());
        float yMin = mAxisLeft.getAxisMinimum(dataMin);
        float yMax = mAxisLeft.getAxisMaximum(dataMax);
        if (yMax <= yMin) {
            yMax = yMin + 1f;
        }
        float range = yMax - yMin;

        // left axis: grid lines and labels
        int labels = mAxisLeft.getLabelCount();
        mPaint.setTextSize(textSize);
        for (int i = 0; i < labels; i++) {
            float value = yMin + range * i / (labels - 1);
            float y = bottom - (value - yMin) / range * (bottom - top);
            if (mAxisLeft.isDrawGridLinesEnabled()) {
                mPaint.setColor(mAxisLeft.getGridColor());
                mPaint.setStrokeWidth(1f);
                canvas.drawLine(left, y, right, y, mPaint);
            }
            if (mAxisLeft.isEnabled()) {
                mPaint.setColor(mAxisLeft.getTextColor());
                mPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(mAxisLeft.getFormattedLabel(value), left - textSize / 3f, y + textSize / 3f, mPaint);
            }
        }

        // bars, at most the visible range of them
        float visible = Math.max(mVisibleXMin, Math.min(mVisibleXMax, Math.max(count, 1)));
        float slot = (right - left) / visible;
        float barWidth = slot * mData.getBarWidth();
        // Bars past the visible range are left out with no way to scroll to them, whereas the
        // library lets the user drag to them.
        for (int i = 0; i < count && i < visible; i++) {
            BarEntry e = set.getEntryForIndex(i);
            float cx = left + slot * (e.getX() + 0.5f);
            float y = bottom - (Math.max(yMin, Math.min(yMax, e.getY())) - yMin) / range * (bottom - top);
            mPaint.setColor(set.getColor(i));
            canvas.drawRect(new RectF(cx - barWidth / 2f, y, cx + barWidth / 2f, bottom), mPaint);
            String text = mData.getValueFormatter().getFormattedValue(e.getY(), e, 0, mViewPortHandler);
            mPaint.setColor(mData.getValueTextColor(set.getValueTextColor()));
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(dp(mData.getValueTextSize()));
            float ty = mDrawValueAboveBar ? y - dp(3f) : y + dp(mData.getValueTextSize()) + dp(2f);
            canvas.drawText(text, cx, ty, mPaint);
            if (mXAxis.isEnabled()) {
                mPaint.setColor(mXAxis.getTextColor());
                mPaint.setTextSize(textSize);
                canvas.drawText(mXAxis.getFormattedLabel(e.getX()), cx, bottom + textSize * 1.4f, mPaint);
            }
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setColor(mXAxis.getAxisLineColor());
            canvas.drawLine(left, bottom, right, bottom, mPaint);
        }
    }
}
