/*
 * Draws an animated ring chart. The constructor reads the start angle, inner-diameter fraction,
 * background color, duration and interpolator from the style. addInterval appends colored arcs end
 * to end, and onDraw paints a background ring and then each arc, cut off at mCurrentAngle.
 * startAnimation runs an ObjectAnimator that steps mCurrentAngle from the start angle to one full
 * turn later through setCurrentAngle, so the arcs grow clockwise from the top. The view takes its
 * height from its width, ignores padding, and cancels the animation when detached.
 */
package com.nd.ent.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.FloatRange;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.nd.ent.piechart.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 饼图
 *
 */
public class PieChart extends View {
    private static final String TAG = "PieChart";

    /**
     * Degrees in a full turn; also the largest sweep addInterval accepts for one interval.
     */
    public static final int CIRCLE_ANGLE = 360;
    private final Paint mPaint;
    private final Path mPath;
    private final RectF mRectF;

    /**
     * Angle in degrees at which the ring and the animation begin; fixed after construction.
     */
    private final int mStartAngle;
    /**
     * Despite the name this is an end angle: mStartAngle plus one full turn, used as the
     * animator's target value and as the background arc's sweep.
     */
    private final int mSweepAngle;

    // represents the angle of current `view draw to`
    private int mCurrentAngle = 0;

    private final int mPieChartBackgroundColor;
    /**
     * Inner diameter as a fraction of the view width, clamped to [0, 0.999] by
     * setInnerDiameterPercent; 0 gives a solid disc, values near 1 a thin ring.
     */
    private double mInnerDiameterPercent;

    private final ObjectAnimator mObjectAnimator;

    /**
     * Keys run 0..size-1 in insertion order, so onDraw and getIntervals can read intervals by
     * position through get(i).
     */
    private SparseArray<Interval> mIntervals;

    public PieChart(final Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PieChart(final Context context, final AttributeSet attrs) {
        this(context, attrs, R.attr.EntPieChartStyle);
    }

    public PieChart(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        final TypedArray a = context.obtainStyledAttributes(
                attrs, R.styleable.EntPieChart,
                defStyleAttr, R.style.EntPieChartDefaultStyle);
        final int interpolatorResId = a.getResourceId(R.styleable.EntPieChart_EntPieChartInterpolator, 0);
        final int duration = a.getInteger(R.styleable.EntPieChart_EntPieChartDuration, 0);
        mStartAngle = a.getInteger(R.styleable.EntPieChart_EntPieChartStartAngle, 0);
        // With base and pbase of 1, a fraction attribute such as 50% reads as 0.5.
        mInnerDiameterPercent = a.getFraction(R.styleable.EntPieChart_EntPieChartInnerDiameterPercent, 1, 1, 0);
        mPieChartBackgroundColor = a.getColor(R.styleable.EntPieChart_EntPieChartBackgroundColor, 0);

        a.recycle();

        mPaint = new Paint();
        mPath = new Path();
        mRectF = new RectF();

        mSweepAngle = mStartAngle + CIRCLE_ANGLE;

        // ObjectAnimator looks up a setter named setCurrentAngle for the property "CurrentAngle"
        // and writes ints from mStartAngle to mSweepAngle on each frame.
        mObjectAnimator = ObjectAnimator.ofInt(this, "CurrentAngle", mStartAngle, mSweepAngle);
        mObjectAnimator.setInterpolator(AnimationUtils.loadInterpolator(context, interpolatorResId));
        mObjectAnimator.setDuration(duration);
        mIntervals = new SparseArray<>();
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        // Replaces the height size with the width size while keeping the height mode, so a view
        // measured 400 px wide asks for 400 px of height and the ring fits a square.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width, MeasureSpec.getMode(heightMeasureSpec)));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Stops frame callbacks that would otherwise keep invalidating a view that is no longer in
        // a window.
        if (mObjectAnimator.isRunning() || mObjectAnimator.isStarted()) {
            mObjectAnimator.cancel();
        }
    }

    @Override
    protected void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        final int width = getWidth();
        final float cx = width / 2;
        final float cy = cx;

        mRectF.top = mRectF.left = 0;
        mRectF.right = mRectF.bottom = width;

        mPaint.setAntiAlias(true);

        final int count = canvas.save();

        // Canvas angle 0 points to three o'clock; rotating by -90 about the center moves it to
        // twelve o'clock, so arcs start at the top and grow clockwise.
        canvas.rotate(-90, cx, cy);

        // Ring thickness, half the difference between outer and inner diameter: with width 400 and
        // fraction 0.5, (int)(400 * 0.5) / 2 = 100.
        final int radius = (int) (width * (1 - mInnerDiameterPercent)) / 2;

        mPaint.setStyle(Paint.Style.STROKE);
        // The background ring is one pixel thinner than the interval arcs, which are drawn at full
        // thickness below.
        mPaint.setStrokeWidth(radius - 1);

        // A stroke is centered on its path, so the oval is inset by half the thickness. In the
        // example the oval spans 50 to 350, and a 100 px stroke covers radii 100 to 200: an inner
        // diameter of 200 with the outer edge on the view bounds.
        mRectF.left = mRectF.top += radius / 2;
        mRectF.right = mRectF.bottom -= radius / 2;

        // draw background
        mPaint.setColor(mPieChartBackgroundColor);
        mPath.reset();
        // The sweep is the start angle plus 360, so for a start angle of zero or more the
        // background is a full ring.
        mPath.addArc(mRectF, 0, mSweepAngle);
        canvas.drawPath(mPath, mPaint);

        mPaint.setStrokeWidth(radius);

        for (int i = 0, size = mIntervals.size(); i < size; i++) {
            final Interval interval = mIntervals.get(i);
            mPaint.setColor(interval.getColor());
            mPath.reset();

            final int st = interval.getStartAngle();
            final int sw = interval.getSweepAngle();

            // st and sw are absolute start and end angles. An arc is drawn up to mCurrentAngle
            // while the animation is inside it, drawn whole once mCurrentAngle reaches its end,
            // and skipped while mCurrentAngle is at or before its start. With interval 90–180 and
            // mCurrentAngle 120, the arc runs from 90 to 120.
            if ((st < mCurrentAngle) && (mCurrentAngle < sw)) {
                mPath.addArc(mRectF, st, mCurrentAngle - st);
                canvas.drawPath(mPath, mPaint);
                continue;
            }

            if (sw <= mCurrentAngle) {
                mPath.addArc(mRectF, st, sw - st);
                canvas.drawPath(mPath, mPaint);
            }
        }

        // Undoes the rotation so later drawing on this canvas is unaffected.
        canvas.restoreToCount(count);
    }

    /**
     * FORBINDE TO REVISE THIS VIEW'S PADDING
     */
    @Override
    public void setPadding(final int left, final int top, final int right, final int bottom) {
        // do nothing
    }

    // invote this method using reflect
    @SuppressWarnings("UnusedDeclaration")
    private void setCurrentAngle(final int currentAngle) {
        // Called by mObjectAnimator on each frame; postInvalidate schedules onDraw, which reads
        // this value to decide how much of each interval to show.
        mCurrentAngle = currentAngle;

        postInvalidate();
    }

    /**
     * 增加一个区间,
     *
     * @param sweepAngle 区间所对的角度, (0, 360]
     * @param color      区间颜色
     */
    public void addInterval(final int sweepAngle, @ColorInt final int color) {
        // An out-of-range sweep is dropped silently: no interval is added and no redraw happens.
        if (sweepAngle <= 0 || sweepAngle > CIRCLE_ANGLE) {
            return;
        }

        // The new interval ends at mStartAngle + sweepAngle and starts where the previous one
        // ended, so sweepAngle acts as a cumulative end position: with start 0, calls with 90 then
        // 120 give arcs 0–90 and 90–120.
        int sw = sweepAngle + mStartAngle;
        // The cap is mStartAngle + mSweepAngle, which is twice the start angle plus 360; for a
        // start angle of 0 it is 360.
        final int maxSweepAngle = mStartAngle + mSweepAngle;

        if (sw > maxSweepAngle) {
            sw = maxSweepAngle;
        }

        final int size = mIntervals.size();

        Interval lastInterval = null;

        if (size > 0) {
            lastInterval = mIntervals.get(size - 1);
        }

        if (lastInterval == null) {
            // The first interval starts at the chart's start angle; using the current size as the
            // key keeps keys contiguous.
            mIntervals.put(size, new Interval(mStartAngle, sw, color));
        } else {
            mIntervals.put(size, new Interval(lastInterval.getSweepAngle(), sw, color));
        }

        postInvalidate();
    }

    /**
     * @return a copy of current Intervals
     */
    public SparseArray<Interval> getIntervals() {
        // A new container holding the same Interval instances; Interval fields are final, so
        // changing the returned array leaves this chart's list unchanged.
        final SparseArray<Interval> ret = new SparseArray<>(mIntervals.size());

        for (int i = 0; i < mIntervals.size(); i++) {
            ret.append(i, mIntervals.get(i));
        }

        return ret;
    }

    /**
     * 清楚所有区间
     */
    public void clearInterval() {
        // Keys restart at 0 for the next addInterval.
        mIntervals.clear();

        postInvalidate();
    }

    /**
     * 设置饼图内径和外径大小的百分比
     *
     * @param percent 外径和内径百分比
     */
    public void setInnerDiameterPercent(@FloatRange(from = 0, to = 1, toInclusive = false) final double percent) {
        // Out-of-range values are clamped rather than rejected: negatives become 0, and 1 or more
        // becomes 0.999.
        if (percent < 0) {
            mInnerDiameterPercent = 0;
        } else if (percent >= 1) {
            mInnerDiameterPercent = 0.999f;
        } else {
            mInnerDiameterPercent = percent;
        }

        postInvalidate();
    }

    /**
     * start an animation, this method would return immediately if view is not attached to window
     */
    public void startAnimation() {
        // isAttachedToWindow exists only from KitKat, so earlier versions rely on a non-null
        // window token; when neither holds, the call does nothing.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && isAttachedToWindow())
                || getWindowToken() != null) {
            mObjectAnimator.start();
        }
    }

    /**
     * A colored arc with absolute start and end angles in degrees; the field named mSweepAngle
     * holds the end angle, not a width.
     */
    private static class Interval {
        private final int mStartAngle;
        private final int mSweepAngle;
        @ColorInt
        private final int mColor;

        /**
         * @param startAngle 开始角度
         * @param sweepAngle 该区间所对圆心角的角度
         * @param color      区间颜色表示
         */
        public Interval(final int startAngle, final int sweepAngle, @ColorInt final int color) {
            mStartAngle = startAngle;
            mSweepAngle = sweepAngle;
            mColor = color;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private int getStartAngle() {
            return mStartAngle;
        }

        private int getSweepAngle() {
            return mSweepAngle;
        }

        @ColorInt
        private int getColor() {
            return mColor;
        }
    }
}
