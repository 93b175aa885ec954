/*
 * Draws a circular progress ring behind centered text and animates it toward a target percentage.
 * The constructor reads the attributes, then builds the child text views. setPerCent or
 * setProgress store a target and post mDrawRunnable, which steps the drawn percentage every 30 ms,
 * updates the percent text and invalidates so onDraw repaints the background ring and the
 * foreground arc. Two text groups share the center: a single enlarged "N%" label, and a column of
 * current and total values with their labels; setShowPercent switches between them.
 */
package com.nd.hy.android.elearning.mystudy.widget;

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
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.elearning.mystudy.R;
import com.nd.sdp.imapp.fix.Hack;

import java.math.BigDecimal;

/**
 * Description :RingProgressBar
 */
public class RingProgressBar extends RelativeLayout {
    private Paint mPaint;

    private float strokeWidth;//画笔宽度

    private int mFgColor;
    private int mBgColor;

    private int mPerCentTextColor;
    private String mPercentLabel;
    private String mPercentTotalLabel;
    private float mPerCentTextSize;
    private TextView mTvPerCent;

    /**
     * True while mDrawRunnable keeps rescheduling itself; setPerCent then only updates the target
     * instead of posting another runnable.
     */
    private boolean isPlaying;
    private boolean isShowTxtAnim;
    /**
     * Target percentage; mDrawPerCent is the value currently drawn, which moves toward this one
     * frame by frame.
     */
    private int mPerCent;
    private int mDrawPerCent;

    private static final int DEFAULT_FG_COLOR = 0xffffb819;
    private static final int DEFAULT_BG_COLOR = 0xffffffff;
    private float mProgressValueTextSize = 37f;
    private float mProgressLabelTextSize = 11f;
    private boolean showPercent = false;
    private boolean onlyShowCurrentProgress = false;
    private TextView txtProgressLabel;
    private TextView txtProgressValue;
    private TextView txtTotalProgressLabel;
    private TextView txtTotalProgressValue;
    private LinearLayout innerTextLayout;
    private LinearLayout percentLayoutView;

    @SuppressWarnings("ConstantConditions") public RingProgressBar(Context context) {
        this(context, null, 0);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @SuppressWarnings("ConstantConditions") public RingProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressWarnings("ConstantConditions") public RingProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // ViewGroups skip onDraw by default, so without this the ring would never be painted.
        setWillNotDraw(false);
        TypedArray types = context.obtainStyledAttributes(attrs, R.styleable.RingProgressBar);
        // Runs before initView, so the colors, sizes and labels it reads are ready when the text
        // views are built. The setPerCent call inside it only posts mDrawRunnable, which is
        // already assigned because field initializers run right after the super call.
        setTypedArray(types);
        initView(context);
    }

    protected void initView(Context context) {
        // This single params object is shared by both centered layouts below.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);

        percentLayoutView = new LinearLayout(context);
        percentLayoutView.setLayoutParams(lp);
        percentLayoutView.setOrientation(LinearLayout.VERTICAL);
        mTvPerCent = new TextView(context);
        mTvPerCent.setLayoutParams(getDefaultLayoutParams());
        mTvPerCent.setTextSize(TypedValue.COMPLEX_UNIT_PX, mPerCentTextSize);
        mTvPerCent.setTextColor(mPerCentTextColor);
        percentLayoutView.addView(mTvPerCent);
        addView(percentLayoutView);

        innerTextLayout = new LinearLayout(context);
        innerTextLayout.setLayoutParams(lp);
        innerTextLayout.setOrientation(LinearLayout.VERTICAL);
        txtProgressValue = new TextView(context);
        // setTextSize(float) takes sp, unlike mTvPerCent, which gets pixels from the attribute.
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

        txtTotalProgressLabel = new TextView(context);
        txtTotalProgressLabel.setText(mPercentTotalLabel);
        txtTotalProgressLabel.setTextSize(mProgressLabelTextSize);
        txtTotalProgressLabel.setTextColor(getResources().getColor(android.R.color.white));
        txtTotalProgressLabel.setLayoutParams(getDefaultLayoutParams());

        // Added directly to this view rather than to the inner column; with no vertical rule it
        // sits at the top, centered horizontally.
        LayoutParams lp1 = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp1.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
        addView(txtTotalProgressLabel, lp1);
    }

    private void setTypedArray(TypedArray types) {
        mFgColor = types.getColor(R.styleable.RingProgressBar_ele_mystudy_rpb_fgColor, DEFAULT_FG_COLOR);
        mBgColor = types.getColor(R.styleable.RingProgressBar_ele_mystudy_rpb_bgColor, DEFAULT_BG_COLOR);

        strokeWidth = types.getDimension(R.styleable.RingProgressBar_ele_mystudy_rpb_strokeWidth, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, getContext().getResources().getDisplayMetrics()));

        showPercent = types.getBoolean(R.styleable.RingProgressBar_ele_mystudy_rpb_showPercent, true);
        // Read as pixels and later applied with COMPLEX_UNIT_PX; the default of 10 is likewise
        // pixels.
        mPerCentTextSize = types.getDimension(R.styleable.RingProgressBar_ele_mystudy_rpb_perTextSize, 10f);
        // Falls back to the foreground color, so mFgColor must be read before this line.
        mPerCentTextColor = types.getColor(R.styleable.RingProgressBar_ele_mystudy_rpb_perTextColor, mFgColor);
        mPercentLabel = types.getString(R.styleable.RingProgressBar_ele_mystudy_rpb_percent_label);
        mPercentTotalLabel = types.getString(R.styleable.RingProgressBar_ele_mystudy_rpb_percent_total_label);
        isShowTxtAnim = types.getBoolean(R.styleable.RingProgressBar_ele_mystudy_rpb_showTxtAnim, true);
        setPerCent(types.getInteger(R.styleable.RingProgressBar_ele_mystudy_rpb_per, 0));
        // Must come after every read, since the array cannot be used once recycled.
        types.recycle();
    }

    private LinearLayout.LayoutParams getDefaultLayoutParams() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        return lp;
    }

    public void setShowPercent(boolean showPercent) {
        this.showPercent = showPercent;
        // After this call exactly one of the two centered text groups is visible.
        percentLayoutView.setVisibility(showPercent ? VISIBLE : GONE);
        innerTextLayout.setVisibility(showPercent ? GONE : VISIBLE);
    }

    public void setOnlyShowCurrentProgress(boolean onlyShowCurrentProgress) {
        this.onlyShowCurrentProgress = onlyShowCurrentProgress;
        // Hides the total value and its label while the current value and its label stay visible.
        txtTotalProgressValue.setVisibility(onlyShowCurrentProgress ? GONE : VISIBLE);
        txtTotalProgressLabel.setVisibility(onlyShowCurrentProgress ? GONE : VISIBLE);
    }

    public boolean isOnlyShowCurrentProgress() {
        return onlyShowCurrentProgress;
    }

    public boolean isShowPercent() {
        return showPercent;
    }

    private void setPerText(int per) {
        // When the value column is in use, the percent text is left untouched.
        if (!showPercent) {
            return;
        }
        String text = String.valueOf(per + "%");
        // enlarge the number, leave the "%" sign at normal size
        Spannable spannable = new Spannable.Factory().newSpannable(text);
        // The span covers every character but the last, e.g. for "75%" it enlarges "75" (0 to 2)
        // to twice the size.
        spannable.setSpan(new RelativeSizeSpan(2f), 0, text.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvPerCent.setText(spannable);
    }

    @Override protected void onDraw(Canvas canvas) {
        if (mPaint == null) {
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setFilterBitmap(true);
        }
        // The ring is painted before super.onDraw, and children are drawn later in dispatchDraw,
        // so the text stays on top of the ring.
        drawSectorProgressBar(canvas, mPaint);
        super.onDraw(canvas);
    }

    private void drawSectorProgressBar(Canvas canvas, Paint paint) {
        float angle360 = 360f;
        // -90 degrees puts the start at the top, and Canvas arcs sweep clockwise.
        int startAngle = -90;
        // Percent to degrees, truncated: 25 gives 90, and 33 gives 118.8, truncated to 118.
        int sweepAngle = (int) (mDrawPerCent * angle360 / 100);
        // strokeWidth is already in pixels from getDimension; it is used as the full stroke
        // width and to inset the rect so the stroke stays inside the view.
        int halfStrokeWidth = (int) strokeWidth;

        // The stroke is centred on the rect edge, so with a 4 px stroke the ring spans from 2 to 6
        // px inside each side.
        RectF rectF = new RectF(halfStrokeWidth, halfStrokeWidth, getWidth() - halfStrokeWidth, getHeight() - halfStrokeWidth);

        paint.setStrokeWidth(halfStrokeWidth);
        paint.setColor(mBgColor);
        // The full 360 degree background ring is drawn first, so the foreground arc painted next
        // covers it.
        drawCornerArc(rectF, startAngle, angle360, halfStrokeWidth >> 1, canvas, paint);

        paint.setColor(mFgColor);
        drawCornerArc(rectF, startAngle, sweepAngle, halfStrokeWidth >> 1, canvas, paint);
    }

    private void drawCornerArc(RectF rectF, float startAngle, float sweepAngle, int roundRadius, Canvas canvas,
            Paint paint) {
        // With useCenter false and the STROKE style, only the outline segment is drawn, not a pie
        // wedge.
        canvas.drawArc(rectF, startAngle, sweepAngle, false, paint);
    }

    public void setPerCent(int per) {
        mPerCent = per;
        // While an animation is running, only the target changes; the running loop picks it up on
        // its next frame.
        if (isPlaying == false) {
            // Only a positive target marks the loop as playing; for zero the runnable is still
            // posted, so the drawn value can move back down.
            if (per > 0) {
                isPlaying = true;
            }
            post(mDrawRunnable);
        }
    }

    private final Runnable mDrawRunnable = new Runnable() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override public void run() {
            int step = 1;
            if (mDrawPerCent < mPerCent) {//可以继续增长
                // Shift binds looser than minus, so each step adds one eighth of the remaining gap
                // plus one. From 0 toward 80 the drawn value goes 11, 20, 28 and so on, slowing
                // near the target, and the clamp below stops it from overshooting.
                mDrawPerCent += (mPerCent - mDrawPerCent >> 3) + step;
                if (mDrawPerCent > mPerCent) {
                    mDrawPerCent = mPerCent;
                }
            } else if (mDrawPerCent > mPerCent) {
                mDrawPerCent -= (mDrawPerCent - mPerCent >> 3) + step;
                if (mDrawPerCent < mPerCent) {
                    mDrawPerCent = mPerCent;
                }
            }

            // With text animation off, the label jumps straight to the target while the ring still
            // animates.
            setPerText(isShowTxtAnim ? mDrawPerCent : mPerCent);
            invalidate();
            if (mDrawPerCent != mPerCent) {

                final int POST_FRAME_MS = 30;//30毫秒  刷新一次
                // Reposts itself every 30 ms until the drawn value reaches the target.
                postDelayed(this, POST_FRAME_MS);
            } else {
                isPlaying = false;
            }
        }
    };

    /**
     * 设置当前进度与总进度
     *
     * @param progress 当前进度
     * @param totalProgress 总进度
     */
    public void setProgress(float progress, float totalProgress) {
        // Values are shown through getFloatDec, so 3.0 appears as "3" and 2.5 as "2.5".
        txtProgressValue.setText(getFloatDec(progress));
        txtTotalProgressValue.setText(getFloatDec(totalProgress));
        // The percent is truncated: progress 1 of total 3 gives 33. A total of 0 makes the float
        // division infinite (or NaN for 0/0), which the int cast turns into Integer.MAX_VALUE (or
        // 0).
        setPerCent((int) ((progress * 100) / totalProgress));
    }

    public static String getFloatDec(float f) {
        // Rounds half up to two decimal places, starting from the exact binary value of the float,
        // then converts back to float.
        float fv = new BigDecimal(f).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        if (isDec(fv)) {
            // The whole-number check and the string both use the rounded value, so 2.999 becomes
            // "3".
            return String.valueOf((int) fv);
        } else {
            // Other values keep Float.toString form, e.g. 1.25 becomes "1.25".
            return String.valueOf(fv);
        }
    }

    private static boolean isDec(float f) {
        // True when the value has no hundredths: for 3.0 both sides give 300, while for 2.5 they
        // give 200 and 250.
        return ((int) f) * 100 == ((int) (f * 100));
    }

    /**
     * 设置百分比的大小
     *
     * @param id 尺寸资源id
     */
    public void setPerCentTextSize(int id) {
        // getDimension returns pixels, hence COMPLEX_UNIT_PX.
        mTvPerCent.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(id));
    }

}
