/*
 * Shows download progress as a ring with centered text: onDraw strokes a full background circle
 * and then a foreground arc from twelve o'clock whose sweep follows mDrawPerCent. Two centered
 * text stacks overlap inside the ring, one with the percent line and an explain label, the other
 * with value, label, total and total label, and showPercent decides which one is visible.
 * setPerCent stores the target in mPerCent and posts mDrawRunnable, which moves mDrawPerCent
 * toward it, refreshes the percent text and invalidates, reposting itself every 30 ms until the
 * two match. Styled attributes are read before the child views are built, so colors, sizes and
 * labels are ready when initView uses them.
 */
package com.nd.hy.android.platform.course.core.views.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.util.device.ResourceUtils;
import com.nd.hy.android.platform.course.core.R;
import com.nd.sdp.imapp.fix.Hack;

import java.math.BigDecimal;

/**
 *@description 下载进度 扇形view
 */
public class DownloadProgressBar extends RelativeLayout {

    /**
     * Fallback ring colors, used when the layout gives no fgColor or bgColor attribute.
     */
    private static final int DEFAULT_BG_COLOR = 0xffd9d9d9;
    private static final int DEFAULT_FG_COLOR = 0xff3598db;

    private LinearLayout percentLayoutView;

    /**
     * showPercent is always overwritten by setTypedArray (default true), while
     * onlyShowCurrentProgress has no attribute, so it starts true and only its setter changes it.
     */
    private boolean showPercent = true;
    private boolean onlyShowCurrentProgress = true;

    private TextView mTvPerCent;

    private TextView txtProgressExplainLabel;

    private int mFgColor;
    private int mBgColor;
    /**
     * mPerCent is the target percent; mDrawPerCent is what the arc and text currently show, and
     * mDrawRunnable steps it toward the target.
     */
    private int mPerCent;
    private int mDrawPerCent;

    private int mPerCentTextColor;

    private Paint mPaint;

    /**
     * True while mDrawRunnable is queued, so repeated setPerCent calls never post a second loop;
     * the queued run reads the new values instead.
     */
    private boolean isPlaying;

    /**
     * When true the percent text follows the stepped value; when false it jumps straight to the
     * target.
     */
    private boolean isShowTxtAnim;

    private LinearLayout innerTextLayout;

    private TextView txtTotalProgressValue;
    private TextView txtProgressLabel;
    private TextView txtTotalProgressLabel;
    private TextView txtProgressValue;

    private String mPercentLabel;
    private String mPercentTotalLabel;
    private String mPercentExplainLabel;

    /**
     * Used both as the ring's stroke width and as the inset of its bounds on every side; defaults
     * to 6 dp.
     */
    private float strokeWidth;

    private float mPerCentTextSize;
    private float mProgressValueTextSize;
    private float mProgressLabelTextSize;
    private float mPercentExplainLabelSize;

    public DownloadProgressBar(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DownloadProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // ViewGroups skip onDraw by default; this turns it back on so the ring gets drawn.
        setWillNotDraw(false);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.HyCsDownloadProgressBar);
        // Attributes must be read before initView, which uses the sizes, colors and labels they
        // fill in.
        setTypedArray(typedArray);
        initView(context);
    }

    /**
     * Builds the two overlapping text stacks; both use the same centered RelativeLayout params,
     * and the visibility lines at the end pick which stack, and whether the total fields, are
     * shown.
     */
    protected void initView(Context context) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);

        percentLayoutView = new LinearLayout(context);
        percentLayoutView.setLayoutParams(lp);
        percentLayoutView.setOrientation(LinearLayout.VERTICAL);

        mTvPerCent = new TextView(context);
        LinearLayout.LayoutParams params = getDefaultLayoutParams();
        // Raw pixels, not dp, pushing the percent text down inside its stack.
        params.topMargin = 16;
        mTvPerCent.setLayoutParams(params);
        mTvPerCent.setTextSize(TypedValue.COMPLEX_UNIT_PX, mPerCentTextSize);
        mTvPerCent.setTextColor(mFgColor);
        mTvPerCent.setShadowLayer(8, 0, 6, 0x0f000000);
        percentLayoutView.addView(mTvPerCent);
        // Placeholder until the first posted draw step writes a real percent.
        mTvPerCent.setText("-/-");

        txtProgressExplainLabel = new TextView(context);
        txtProgressExplainLabel.setText(mPercentExplainLabel);
        txtProgressExplainLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, mPercentExplainLabelSize);
        txtProgressExplainLabel.setTextColor(getResources().getColor(android.R.color.white));
        txtProgressExplainLabel.setLayoutParams(getDefaultLayoutParams());
        percentLayoutView.addView(txtProgressExplainLabel);
        addView(percentLayoutView);

        innerTextLayout = new LinearLayout(context);
        innerTextLayout.setLayoutParams(lp);
        innerTextLayout.setOrientation(LinearLayout.VERTICAL);

        txtProgressValue = new TextView(context);
        txtProgressValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, mProgressValueTextSize);
        txtProgressValue.setTextColor(getResources().getColor(android.R.color.white));
        txtProgressValue.setLayoutParams(getDefaultLayoutParams());
        innerTextLayout.addView(txtProgressValue);

        txtProgressLabel = new TextView(context);
        txtProgressLabel.setText(mPercentLabel);
        txtProgressLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, mProgressLabelTextSize);
        txtProgressLabel.setTextColor(getResources().getColor(android.R.color.white));
        txtProgressLabel.setLayoutParams(getDefaultLayoutParams());
        innerTextLayout.addView(txtProgressLabel);

        txtTotalProgressValue = new TextView(context);
        txtTotalProgressValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, mProgressValueTextSize);
        txtTotalProgressValue.setTextColor(getResources().getColor(android.R.color.white));
        txtTotalProgressValue.setLayoutParams(getDefaultLayoutParams());
        innerTextLayout.addView(txtTotalProgressValue);

        txtTotalProgressLabel = new TextView(context);
        txtTotalProgressLabel.setText(mPercentTotalLabel);
        txtTotalProgressLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, mProgressLabelTextSize);
        txtTotalProgressLabel.setTextColor(getResources().getColor(android.R.color.white));
        txtTotalProgressLabel.setLayoutParams(getDefaultLayoutParams());
        innerTextLayout.addView(txtTotalProgressLabel);
        addView(innerTextLayout);

        percentLayoutView.setVisibility(showPercent ? VISIBLE : GONE);
        innerTextLayout.setVisibility(showPercent ? GONE : VISIBLE);
        txtTotalProgressValue.setVisibility(onlyShowCurrentProgress ? GONE : VISIBLE);
        txtTotalProgressLabel.setVisibility(onlyShowCurrentProgress ? GONE : VISIBLE);
    }

    /**
     * Reads every styled attribute with a fallback, then recycles the array; setPerCent runs last
     * so the initial percent is applied after all other values are known. Its text update happens
     * later in the posted runnable, after initView has created mTvPerCent.
     */
    private void setTypedArray(TypedArray types) {
        mFgColor = types.getColor(R.styleable.HyCsDownloadProgressBar_ele_cs_dpb_fgColor,
                DEFAULT_FG_COLOR);
        mBgColor = types.getColor(R.styleable.HyCsDownloadProgressBar_ele_cs_dpb_bgColor,
                DEFAULT_BG_COLOR);
        strokeWidth = types.getDimension(R.styleable.HyCsDownloadProgressBar_ele_cs_dpb_strokeWidth,
                ResourceUtils.dpToPx(getContext(), 6));
        showPercent = types.getBoolean(R.styleable.HyCsDownloadProgressBar_ele_cs_dpb_showPercent,
                true);
        mPerCentTextSize = types.getDimension(R.styleable.HyCsDownloadProgressBar_ele_cs_dpb_perTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
        mProgressValueTextSize = types.getDimension(R.styleable.HyCsDownloadProgressBar_ele_cs_dpb_nopercent_valueTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 35, getResources().getDisplayMetrics()));
        mProgressLabelTextSize = types.getDimension(R.styleable.HyCsDownloadProgressBar_ele_cs_dpb_nopercent_labelTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        mPerCentTextColor = types.getColor(R.styleable.HyCsDownloadProgressBar_ele_cs_dpb_perTextColor,
                mFgColor);
        // These labels are null when the attribute is absent, and the TextViews then show no text.
        mPercentLabel = types.getString(R.styleable.HyCsDownloadProgressBar_ele_cs_dpb_percent_label);
        mPercentTotalLabel = types.getString(R.styleable.HyCsDownloadProgressBar_ele_cs_dpb_percent_total_label);
        isShowTxtAnim = types.getBoolean(R.styleable.HyCsDownloadProgressBar_ele_cs_dpb_showTxtAnim, true);
        mPercentExplainLabel = types.getString(R.styleable.HyCsDownloadProgressBar_ele_cs_dpb_percent_explain_label);
        mPercentExplainLabelSize = types.getDimension(R.styleable.HyCsDownloadProgressBar_ele_cs_dpb_percent_explain_labelSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        setPerCent(types.getInteger(R.styleable.HyCsDownloadProgressBar_ele_cs_dpb_per, 0));
        types.recycle();
    }

    private LinearLayout.LayoutParams getDefaultLayoutParams() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        return lp;
    }

    /**
     * Swaps which text stack is visible; the percent text itself only updates while this is true,
     * see setPerText.
     */
    public void setShowPercent(boolean showPercent) {
        this.showPercent = showPercent;
        percentLayoutView.setVisibility(showPercent ? VISIBLE : GONE);
        innerTextLayout.setVisibility(showPercent ? GONE : VISIBLE);
    }

    public void setOnlyShowCurrentProgress(boolean onlyShowCurrentProgress) {
        this.onlyShowCurrentProgress = onlyShowCurrentProgress;
        txtTotalProgressValue.setVisibility(onlyShowCurrentProgress ? GONE : VISIBLE);
        txtTotalProgressLabel.setVisibility(onlyShowCurrentProgress ? GONE : VISIBLE);
    }

    public boolean isOnlyShowCurrentProgress() {
        return onlyShowCurrentProgress;
    }


    public boolean isShowPercent() {
        return showPercent;
    }

    /**
     * Writes e.g. 45 as "45%" with a 2x RelativeSizeSpan over the whole string, so it renders at
     * twice mPerCentTextSize; nothing is written while the percent stack is hidden.
     */
    private void setPerText(int per) {
        if (showPercent) {
            String text = per + "%";
            Spannable spannable = new Spannable.Factory().newSpannable(text);
            spannable.setSpan(new RelativeSizeSpan(2f), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvPerCent.setText(spannable);
        }
    }

    public void setPerTextColor(int color) {
        mTvPerCent.setTextColor(color);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The Paint is made once on the first draw and reused on every later frame.
        if (mPaint == null) {
            mPaint = new Paint();
            mPaint.setAntiAlias(true);  //抗锯齿(如果有图形旋转，最好设为ture，位图来说一般设为false)
            mPaint.setStyle(Paint.Style.STROKE);          //画笔样式
            mPaint.setFilterBitmap(true);
        }
        drawSectorProgressBar(canvas, mPaint);
        super.onDraw(canvas);
    }

    private void drawSectorProgressBar(Canvas canvas, Paint paint) {
        // Starting at -90 degrees puts the arc's start at the top; a percent of 25 gives a sweep
        // of 25 * 360 / 100 = 90, a quarter turn clockwise. Integer math truncates, so 33 gives
        // 118.
        int startAngle = -90, sweepAngle;  //圆弧起始角度  圆弧角度
        sweepAngle = mDrawPerCent * 360 / 100;

        //圆收缩
        int pading = (int) strokeWidth;
        // Insetting by the full stroke width keeps the stroked ring inside the view; a 100 px view
        // with a 6 px stroke gets the rect 6..94.
        RectF rectF = new RectF(pading, pading, getWidth() - pading, getHeight() - pading);

        paint.setStrokeWidth(pading);
        paint.setColor(mBgColor);
        //画背景圆
        drawCornerArc(rectF, startAngle, 360, pading >> 1, canvas, paint);
        paint.setColor(mFgColor);
        paint.setShadowLayer(8, 0, 6, 0x0f000000);
        drawCornerArc(rectF, -90, sweepAngle, pading >> 1, canvas, paint);
    }

    private void drawCornerArc(RectF rectF, float startAngle, float sweepAngle, int radius, Canvas canvas, Paint paint) {
        /*android自带的方法，圆角是立的*/
        canvas.drawArc(rectF, startAngle, sweepAngle, false, paint);
    }

    /**
     * Because the drawn value is set equal to the target here, a posted run sees no gap: it writes
     * the text, invalidates once and clears isPlaying. If a run is already queued, no new one is
     * posted and that run picks up these values.
     */
    public void setPerCent(int perCent) {
        mPerCent = perCent;
        mDrawPerCent = mPerCent;
        if (!isPlaying) {
            isPlaying = true;
            post(mDrawRunnable);
        }
    }

    private final Runnable mDrawRunnable = new Runnable() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void run() {

            // Each step closes 1 plus an eighth of the remaining gap and clamps at the target;
            // from 0 toward 50 it goes 0, 7, 13, 18, 23 and slows as it nears 50.
            if (mDrawPerCent < mPerCent) {
                mDrawPerCent += (1 + ((mPerCent - mDrawPerCent) >> 3));
                if (mDrawPerCent > mPerCent) {
                    mDrawPerCent = mPerCent;
                }
            } else if (mDrawPerCent > mPerCent) {
                mDrawPerCent -= (1 + ((mDrawPerCent - mPerCent) >> 3));
                if (mDrawPerCent < mPerCent) {
                    mDrawPerCent = mPerCent;
                }
            }
            setPerText(isShowTxtAnim ? mDrawPerCent : mPerCent);
            invalidate();
            // Reposts every 30 ms until the drawn value reaches the target; only then is isPlaying
            // cleared, allowing a new post.
            if (mDrawPerCent != mPerCent) {
                int POST_FRAME_MS = 30;
                postDelayed(mDrawRunnable, POST_FRAME_MS);
            } else {
                isPlaying = false;
            }
        }
    };


    /**
     * Sets both value texts and derives the ring percent, e.g. 3.5 of 7 gives (int)(100 * 3.5 / 7)
     * = 50. With total 0 the float division gives infinity or NaN, which the int cast turns into
     * an int extreme or 0.
     */
    public void setProgress(float value, float total) {
        txtProgressValue.setText(getFloatDec(value));
        txtTotalProgressValue.setText(getFloatDec(total));
        setPerCent((int) (100.0f * value / total));
    }

    /**
     * Unlike the two-argument form, this leaves the ring percent unchanged and writes the caller's
     * text straight into the percent view, bypassing setPerText's span and its showPercent check.
     */
    public void setProgress(float value, float total, String perValue) {
        txtProgressValue.setText(getFloatDec(value));
        txtTotalProgressValue.setText(getFloatDec(total));

        mTvPerCent.setText(perValue);
    }

    /**
     * Same as the String form, but a Spanned keeps the caller's own styling.
     */
    public void setProgress(float value, float total, Spanned perValue) {
        txtProgressValue.setText(getFloatDec(value));
        txtTotalProgressValue.setText(getFloatDec(total));
        mTvPerCent.setText(perValue);
    }


    /**
     * Rounds half-up to two decimals and drops the fraction when none is left: 3.456 becomes
     * "3.46", 2.0 becomes "2", 2.5 stays "2.5". The BigDecimal is built from the float's exact
     * binary value, so a float stored just under a .xx5 boundary rounds down.
     */
    public static String getFloatDec(float val) {
        val = (new BigDecimal(val)).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        if (isDec(val)) {
            return String.valueOf((int) val);
        }
        return String.valueOf(val);
    }

    /**
     * Returns true when the value has no fraction at two decimals: 2.0 gives 200 against 200,
     * while 2.5 gives 200 against 250 and returns false.
     */
    private static boolean isDec(float val) {
        int percent1 = (int) val;
        percent1 *= 100;
        int percent2 = (int) (val * 100);

        if (percent1 == percent2) {
            return true;
        } else {
            return false;
        }
    }
}
