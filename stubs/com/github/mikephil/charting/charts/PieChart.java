// Stand-in for MPAndroidChart (com.github.mikephil.charting), not the original library.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

/**
 * Draws the slices of its data as a ring (or a full pie without a hole), starting at the rotation
 * angle and going clockwise, with the centre text in the hole.
 */
public class PieChart extends Chart<PieData> {
    private boolean mUsePercentValues;
    private CharSequence mCenterText = "";
    private boolean mDrawHole = true;
    private boolean mDrawEntryLabels = true;
    private boolean mDrawCenterText = true;
    private boolean mRotationEnabled = true;
    private int mHoleColor = Color.WHITE;
    private int mTransparentCircleColor = Color.WHITE;
    private int mTransparentCircleAlpha = 100;
    private float mHoleRadiusPercent = 50f;
    private float mTransparentCircleRadiusPercent = 55f;
    private float mRotationAngle = 270f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only stored, and this stub writes no values on the slices. MPAndroidChart shows each slice's
     * value as a percentage of the total when this is on.
     */
    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    /**
     * Only stored, because this stub draws no entry labels or value texts. MPAndroidChart draws
     * each slice's label by default.
     */
    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setHoleColor(int color) {
        mHoleColor = color;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCircleAlpha = alpha;
    }

    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    /**
     * Only stored, because this stub handles no touch events. MPAndroidChart lets the user turn
     * the pie by dragging it.
     */
    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    /** The angle in degrees at which the first slice starts (0 is three o'clock). */
    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
        invalidate();
    }

    @Override
    protected void drawData(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        float sum = mData.getYValueSum();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        if (radius <= 0f) {
            return;
        }
        float hole = mDrawHole ? radius * mHoleRadiusPercent / 100f : 0f;
        // with a hole the slices are drawn as arcs of a ring between the hole and the outer radius
        float ringRadius = (radius + hole) / 2f;
        RectF oval = mDrawHole
                ? new RectF(cx - ringRadius, cy - ringRadius, cx + ringRadius, cy + ringRadius)
                : new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        mPaint.setStyle(mDrawHole ? Paint.Style.STROKE : Paint.Style.FILL);
        mPaint.setStrokeWidth(radius - hole);
        if (set != null && sum > 0f) {
            float angle = mRotationAngle;
            for (int i = 0; i < set.getEntryCount(); i++) {
                PieEntry e = set.getEntryForIndex(i);
                float sweep = e.getY() / sum * 360f;
                mPaint.setColor(set.getColor(i));
                canvas.drawArc(oval, angle + set.getSliceSpace() / 2f,
                        Math.max(0f, sweep - set.getSliceSpace()), !mDrawHole, mPaint);
                angle += sweep;
            }
        }
        mPaint.setStyle(Paint.Style.FILL);
        if (mDrawHole) {
            float transparentCircle = radius * mTransparentCircleRadiusPercent / 100f;
            if (transparentCircle > hole) {
                mPaint.setColor(mTransparentCircleColor);
                mPaint.setAlpha(mTransparentCircleAlpha);
                canvas.drawCircle(cx, cy, transparentCircle, mPaint);
                mPaint.setAlpha(255);
            }
            if (Color.alpha(mHoleColor) > 0) {
                mPaint.setColor(mHoleColor);
                canvas.drawCircle(cx, cy, hole, mPaint);
            }
        }
        if (mDrawCenterText && mCenterText.length() > 0) {
            mPaint.setColor(Color.BLACK);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(dp(12f));
            canvas.drawText(mCenterText.toString(), cx, cy + dp(4f), mPaint);
        }
    }
}
