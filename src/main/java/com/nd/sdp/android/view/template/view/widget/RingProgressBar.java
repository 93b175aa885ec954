/*
 * Draws a circular progress ring behind centered text and animates the ring toward a target
 * percentage. The constructor reads styled attributes in setTypedArray, which also sets the first
 * target through setPerCent, and then initView builds the child text views. setPerCent or
 * setProgress stores the target in mPerCent and posts mDrawRunnable. The runnable moves
 * mDrawPerCent one step at a time, refreshes the percent text and invalidates. onDraw then paints
 * a full background circle and a foreground arc sized from mDrawPerCent, while setShowPercent
 * switches between a single percent label and a value-and-total column.
 */
package com.nd.sdp.android.view.template.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Spannable;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdp.android.view.template.R;

import java.math.BigDecimal;

/**
 * 环形进度条view
 */
public class RingProgressBar extends RelativeLayout {

    /**
     * Percentage currently drawn; it trails mPerCent while the animation runs and is what the arc
     * is drawn from.
     */
    private int mDrawPerCent;
    /**
     * Target percentage with no range check, so a value over 100 gives a sweep beyond a full 360
     * degrees.
     */
    private int mPerCent;
    private int mFgColor;
    private int mBgColor;
    private int mPerCentTextColor;
    /**
     * These sizes are in scaled pixels because the one-argument setTextSize uses sp, whereas
     * mPerCentTextSize is applied in raw pixels.
     */
    private float mProgressValueTextSize = 37;
    private float mProgressLabelTextSize = 11;

    private Paint mPaint;
    private float strokeWidth;
    private TextView mTvPerCent;
    private static final int DEFAULT_BG_COLOR = 0xFFFFFFFF;
    private static final int DEFAULT_FG_COLOR = 0xFFFFB819;
    private float mPerCentTextSize;
    private String mPercentLabel;
    private String mPercentTotalLabel;
    private boolean isShowTxtAnim;
    private LinearLayout percentLayoutView;
    private boolean showPercent = false;//是否显示eg:33%的进度值
    private LinearLayout innerTextLayout;
    private boolean onlyShowCurrentProgress = false; //是否只显示当前的进度而不显示总进度,eg:当前 value 总文件  label
    private TextView txtProgressValue;
    private TextView txtTotalProgressValue;
    private TextView txtProgressLabel;
    private TextView txtTotalProgressLabel;


    public RingProgressBar(Context context) {
        this(context, null, 0);
    }

    public RingProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public RingProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // ViewGroups skip onDraw by default, so without this call the ring would never be painted,
        // only the children.
        setWillNotDraw(false);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VtRingProgressBar);
        // Attributes must be read before initView, which uses the text size, color and labels they
        // set.
        setTypedArray(ta);
        initView(context);
    }

    protected void initView(Context context) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);

        percentLayoutView = new LinearLayout(context);
        percentLayoutView.setLayoutParams(params);
        percentLayoutView.setOrientation(LinearLayout.VERTICAL);

        mTvPerCent = new TextView(context);
        mTvPerCent.setLayoutParams(getDefaultLayoutParams());
        // The size is in pixels because mPerCentTextSize comes from getDimension.
        mTvPerCent.setTextSize(TypedValue.COMPLEX_UNIT_PX, mPerCentTextSize);
        mTvPerCent.setTextColor(mPerCentTextColor);
        percentLayoutView.addView(mTvPerCent);

        addView(percentLayoutView);


        innerTextLayout = new LinearLayout(context);
        // Uses the same centered params as percentLayoutView, so both columns sit on the same spot
        // and overlap until setShowPercent hides one.
        innerTextLayout.setLayoutParams(params);
        innerTextLayout.setOrientation(LinearLayout.VERTICAL);


        txtProgressValue = new TextView(context);
        txtProgressValue.setTextSize(mProgressValueTextSize);
        txtProgressValue.setTextColor(getResources().getColor(android.R.color.white));
        txtProgressValue.setLayoutParams(getDefaultLayoutParams());
        innerTextLayout.addView(txtProgressValue);

        txtProgressLabel = new TextView(context);
        txtProgressLabel.setText(mPercentLabel);
        txtProgressLabel.setTextSize(mProgressLabelTextSize);
        txtProgressLabel.setTextColor(getResources().getColor(android.R.color.white));
        txtProgressLabel.setLayoutParams(getDefaultLayoutParams());
        innerTextLayout.addView(txtProgressLabel);

        txtTotalProgressValue = new TextView(context);
        txtTotalProgressValue.setTextSize(mProgressValueTextSize);
        txtTotalProgressValue.setTextColor(getResources().getColor(android.R.color.white));
        txtTotalProgressValue.setLayoutParams(getDefaultLayoutParams());
        innerTextLayout.addView(txtTotalProgressValue);

        addView(innerTextLayout);


        // Added straight to this RelativeLayout rather than to innerTextLayout, so setShowPercent
        // does not hide it; only setOnlyShowCurrentProgress does.
        txtTotalProgressLabel = new TextView(context);
        txtTotalProgressLabel.setText(mPercentTotalLabel);
        txtTotalProgressLabel.setTextSize(mProgressLabelTextSize);
        txtTotalProgressLabel.setTextColor(getResources().getColor(android.R.color.white));
        txtTotalProgressLabel.setLayoutParams(getDefaultLayoutParams());

        RelativeLayout.LayoutParams txtParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        txtParams.addRule(CENTER_HORIZONTAL, 1);
        addView(txtTotalProgressLabel, txtParams);
    }

    private void setTypedArray(TypedArray ta) {
        // The foreground color is read first because the percent text color below falls back to
        // it.
        mFgColor = ta.getColor(com.nd.sdp.android.view.template.R.styleable.VtRingProgressBar_vtrpb_fgColor, DEFAULT_FG_COLOR);
        mBgColor = ta.getColor(com.nd.sdp.android.view.template.R.styleable.VtRingProgressBar_vtrpb_bgColor, DEFAULT_BG_COLOR);
        // The default stroke is 4dp converted to pixels.
        strokeWidth = ta.getDimension(com.nd.sdp.android.view.template.R.styleable.VtRingProgressBar_vtrpb_strokeWidth, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getContext().getResources().getDisplayMetrics()));
        showPercent = ta.getBoolean(R.styleable.VtRingProgressBar_vtrpb_showPercent, true);
        mPerCentTextSize = ta.getDimension(com.nd.sdp.android.view.template.R.styleable.VtRingProgressBar_vtrpb_perTextSize, 10);
        mPerCentTextColor = ta.getColor(com.nd.sdp.android.view.template.R.styleable.VtRingProgressBar_vtrpb_perTextColor, mFgColor);
        mPercentLabel = ta.getString(R.styleable.VtRingProgressBar_vtrpb_percent_label);
        mPercentTotalLabel = ta.getString(R.styleable.VtRingProgressBar_vtrpb_percent_total_label);
        isShowTxtAnim = ta.getBoolean(R.styleable.VtRingProgressBar_vtrpb_showTxtAnim, true);
        // Sets the initial target from the attribute, or 0 when it is absent; post only queues the
        // runnable, so it runs after initView has built mTvPerCent.
        setPerCent(ta.getInteger(com.nd.sdp.android.view.template.R.styleable.VtRingProgressBar_vtrpb_per, 0));
        ta.recycle();
    }

    private LinearLayout.LayoutParams getDefaultLayoutParams() {
        LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        return layoutParams;
    }

    public void setShowPercent(boolean showPercent) {
        this.showPercent = showPercent;

        // After this call exactly one of the two centered columns is visible.
        percentLayoutView.setVisibility(showPercent ? View.VISIBLE : View.GONE);
        innerTextLayout.setVisibility(!showPercent ? View.VISIBLE : View.GONE);
    }

    public void setOnlyShowCurrentProgress(boolean onlyShowCurrentProgress) {
        this.onlyShowCurrentProgress = onlyShowCurrentProgress;

        txtTotalProgressValue.setVisibility(onlyShowCurrentProgress ? View.GONE : View.VISIBLE);
        txtTotalProgressLabel.setVisibility(!onlyShowCurrentProgress ? View.VISIBLE : View.GONE);
    }

    public boolean isOnlyShowCurrentProgress() {
        return onlyShowCurrentProgress;
    }

    public boolean isShowPercent() {
        return showPercent;
    }

    /**
     * 设置进度百分比文本
     *
     * @param per 需要设置的数据
     */
    private void setPerText(int per) {
        // Nothing is written while percent mode is off, so the label keeps its last text.
        if (showPercent) {
            String str = String.valueOf(per) + "%";
            Spannable span = new Spannable.Factory().newSpannable(str);
            // Doubles only the digits and leaves the trailing % at base size; for 45 the span
            // covers "45" in "45%".
            span.setSpan(new RelativeSizeSpan(2f), 0, str.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvPerCent.setText(span);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPaint == null) {
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setFilterBitmap(true);
        }
        // The ring is drawn before super.onDraw, and children are painted later in dispatchDraw,
        // so the text sits on top.
        drawSectorProgressBar(canvas, mPaint);
        super.onDraw(canvas);
    }

    private void drawSectorProgressBar(Canvas canvas, Paint paint) {
        // Integer math truncates: 33% gives 33*360/100 = 118 degrees.
        final int sweepAngle = mDrawPerCent * 360 / 100;
        // strokeWidth is already a pixel dimension from the attributes.
        final int w = (int) strokeWidth;
        // The stroke is centered on the oval, so insetting by the full width leaves half a stroke
        // of margin inside the view edges.
        final RectF rectF = new RectF(w, w, getWidth() - w, getHeight() - w);

        paint.setStrokeWidth(w);
        paint.setColor(mBgColor);
        // Draws the full circle in the background color first, then the foreground arc over it;
        // both start at -90 degrees, the top, and sweep clockwise.
        drawCornerArc(rectF, -90, 360, w >> 1, canvas, paint);

        paint.setColor(mFgColor);
        drawCornerArc(rectF, -90, sweepAngle, w >> 1, canvas, paint);
    }

    private void drawCornerArc(RectF rectF, float startAngle, float sweepAngle, int roundSize, Canvas canvas, Paint paint) {
        canvas.drawArc(rectF, startAngle, sweepAngle, false, paint);
    }

    /**
     * 设置进度百分比
     *
     * @param per 百分份数
     */
    public void setPerCent(final int per) {
        // The target is stored even while an animation runs, so the running loop picks up the new
        // value on its next step.
        this.mPerCent = per;
        if (!isPlaying) {
            // Only a positive target sets isPlaying, so with 0 each call posts another run of
            // mDrawRunnable.
            if (per > 0) {
                isPlaying = true;
            }
            post(mDrawRunnable);
        }
    }

    public void setProgress(float value, float totalValue) {
        txtProgressValue.setText(getFloatDec(value));
        txtTotalProgressValue.setText(getFloatDec(totalValue));
        // A positive value over a totalValue of 0 makes this Infinity, and the int cast turns that
        // into Integer.MAX_VALUE; 0 over 0 is NaN, which casts to 0. For example, 3 of 8 gives
        // 37.5, which is cast to 37.
        float percent = (float) 100 * value / totalValue;
        setPerCent((int) percent);
    }

    /**
     * This is a field initializer, so it exists before the constructor body reaches setPerCent.
     */
    private final Runnable mDrawRunnable = new Runnable() {
        @Override
        public void run() {
            if (mDrawPerCent < mPerCent) {
                // Steps by an eighth of the remaining gap plus one, so large gaps close quickly
                // and small ones still finish: going from 0 toward 100 gives 13, then 24, then 34,
                // and so on.
                mDrawPerCent += ((mPerCent - mDrawPerCent) >> 3) + 1;
                if (mDrawPerCent > mPerCent) {
                    mDrawPerCent = mPerCent;
                }
            } else if (mDrawPerCent > mPerCent) {
                mDrawPerCent -= ((mDrawPerCent - mPerCent) >> 3) + 1;
                if (mDrawPerCent < mPerCent) {
                    mDrawPerCent = mPerCent;
                }
            }
            // With isShowTxtAnim false the text jumps straight to the target while the ring still
            // animates.
            setPerText(isShowTxtAnim ? mDrawPerCent : mPerCent);
            invalidate();
            if (mDrawPerCent != mPerCent) {
                // Repeats every 30 ms until the drawn value reaches the target; only then is
                // isPlaying cleared, so the next setPerCent posts a new loop.
                postDelayed(this, 30);
            } else {
                isPlaying = false;
            }
        }
    };

    /**
     * Keeps setPerCent from starting a second loop while one is still stepping.
     */
    private boolean isPlaying;

    public static String getFloatDec(float value) {
        // Rounds half-up to two decimals, starting from the float's exact binary value.
        float result = new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        boolean isDec = isDec(result);
        // The integer branch uses the rounded value, so 11.999 prints "12".
        return isDec ? String.valueOf((int) result) : String.valueOf(result);
    }

    private static boolean isDec(float value) {
        boolean isDec = false;
        int valInt = (int) value;
        // True when the hundredths are zero: for 7.0, 700 equals 700, so the value prints as "7";
        // for 12.5, 1200 differs from 1250, so it prints "12.5".
        if (valInt * 100 == (int) (value * 100)) {
            isDec = true;
        }
        return isDec;
    }

    public void setPerCentTextSize(int sizeId) {
        // Takes a dimension resource id rather than a size, and applies the resolved value in
        // pixels instead of the sp used for the inner texts.
        mTvPerCent.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(sizeId));
    }
}
