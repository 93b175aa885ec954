/*
 * Draws a circular progress ring behind centred text children and animates the ring toward a
 * target percentage. Styled attributes are read first, and the child text views are built from
 * them. The ring is painted in onDraw from mDrawPerCent, which the posted mDrawRunnable moves
 * toward mPerCent every 30 ms until the two match. There are two text modes: a single percent
 * label, or value and total labels filled by setProgress. setPerCent starts the animation, and
 * isPlaying stops it from posting a second loop while a positive-target loop is running.
 */
package com.nd.hy.android.e.exam.center.main.view.widget;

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

import com.nd.hy.android.e.exam.center.main.R;
import com.nd.sdp.imapp.fix.Hack;

import java.math.BigDecimal;

/**
 * 自定义圆形椭圆进度条
 * <pre>
 *     attrs.xml中添加插件
 *         xmlns:app="http://schemas.android.com/apk/res-auto"
 *     布局文件中添加对应控件：
 *        &lt;RingProgressBar
 *           android:id="@+id/round_process_bar"
 *           android:layout_width="94dp"
 *           android:layout_height="94dp"
 *           app:rpb_fgColor="#ffffffff"
 *           app:rpb_bgColor="#50ffffff"
 *           app:rpb_per="25"
 *           app:rpb_strokeWidth="6dp"/&gt;
 *           其他属性见下
 *            app:rpb_per=当前百分比
 *            app:rpb_fgColor=前景色
 *            app:rpb_bgColor=背景色
 *            app:rpb_strokeWidth=线宽
 *            app:rpb_perTextSize=文字大小
 *            app:rpb_perTextColor=文字颜色
 *            app:rpb_showTxtAnim=文字动画
 *            app:rpb_showPercent=展示进度为百分比
 *     在Activity或其他View的方法中添加一下代码：
 *     ringProcesBar = (RingProgressBar) this.findViewById(R.id.round_process_bar);
 *
 *     <strong>
 *     1.{@link #setPerCent(int)} 此方法是根据传入的百分比，执行动画展示在UI上
 *     2.{@link #setOnlyShowCurrentProgress(boolean)} 展示当前任务进度
 *     3.{@link #setProgress(float, float)} 当前做过数，总共数据量
 *     4.如果需要不显示动画，直接在{@link #setPerText(int)}中设置百分比即可
 *     </strong>
 *
 * </pre>
 */
public class RingProgressBar extends RelativeLayout {
    private static final int DEFAULT_BG_COLOR = 0x4dd9d9d9;
    private static final int DEFAULT_FG_COLOR = 0xffffb819;
    private int mBgColor;
    private int mFgColor;
    private float strokeWidth;
    private LinearLayout percentLayoutView;
    private TextView mTvPerCent;
    private float mPerCentTextSize;
    private int mPerCentTextColor;
    /**
     * Target percentage set by setPerCent; mDrawPerCent is the value currently painted and moves
     * toward it one animation frame at a time.
     */
    private int mPerCent;
    private int mDrawPerCent;
    private Paint mPaint;
    /**
     * True while a positive-target animation loop is scheduled; the runnable clears it when the
     * drawn value reaches the target.
     */
    private boolean isPlaying;
    /**
     * When false, the label jumps straight to the target while only the ring animates.
     */
    private boolean isShowTxtAnim;
    private LinearLayout innerTextLayout;
    private TextView txtProgressValue;
    private TextView txtProgressLabel;
    private TextView txtTotalProgressValue;
    private TextView txtTotalProgressLabel;
    private String mPercentLabel;
    private String mPercentTotalLabel;
    /**
     * Passed to TextView.setTextSize(float), so these are in sp, unlike mPerCentTextSize, which is
     * applied in px.
     */
    private float mProgressValueTextSize = 37F;
    private float mProgressLabelTextSize = 11F;
    /**
     * Overwritten from rpb_showPercent, whose default is true, before initView reads it.
     */
    private boolean showPercent = false;
    private boolean onlyShowCurrentProgress = false;

    public RingProgressBar(Context context) {
        this(context, null, 0);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RingProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RingProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // RelativeLayout is a ViewGroup, which skips onDraw by default; clearing this flag lets
        // the ring be painted.
        setWillNotDraw(false);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RingProgressBar);
        // Attributes must be read before initView, since initView uses the text size, colour,
        // labels and showPercent taken from them.
        setTypedArray(typedArray);
        initView(context);
    }

    protected void initView(Context context) {
        // Both text containers are centred in the ring and stacked on top of each other;
        // visibility decides which one shows.
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);

        percentLayoutView = new LinearLayout(context);
        percentLayoutView.setLayoutParams(lp);
        percentLayoutView.setOrientation(LinearLayout.VERTICAL);

        mTvPerCent = new TextView(context);
        mTvPerCent.setLayoutParams(getDefaultLayoutParams());
        // getDimension returned pixels, so the size is applied in px rather than the default sp.
        mTvPerCent.setTextSize(TypedValue.COMPLEX_UNIT_PX, mPerCentTextSize);
        mTvPerCent.setTextColor(mPerCentTextColor);
        percentLayoutView.addView(mTvPerCent);

        addView(percentLayoutView);

        innerTextLayout = new LinearLayout(context);
        innerTextLayout.setLayoutParams(lp);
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

        txtTotalProgressLabel = new TextView(context);
        txtTotalProgressLabel.setText(mPercentTotalLabel);
        txtTotalProgressLabel.setTextSize(mProgressLabelTextSize);
        txtTotalProgressLabel.setTextColor(getResources().getColor(android.R.color.white));
        txtTotalProgressLabel.setLayoutParams(getDefaultLayoutParams());
        innerTextLayout.addView(txtTotalProgressLabel);
        LayoutParams lp1 =
                new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp1.addRule(CENTER_IN_PARENT);
        addView(innerTextLayout, lp1);
        // Only the value/total block is hidden here; the percent container stays visible, and in
        // progress mode it holds no text because setPerText writes nothing when showPercent is
        // false.
        innerTextLayout.setVisibility(showPercent ? View.GONE : View.VISIBLE);
    }

    private void setTypedArray(TypedArray types) {
        mFgColor = types.getColor(R.styleable.RingProgressBar_rpb_fgColor, DEFAULT_FG_COLOR);
        mBgColor = types.getColor(R.styleable.RingProgressBar_rpb_bgColor, DEFAULT_BG_COLOR);
        strokeWidth = types.getDimension(R.styleable.RingProgressBar_rpb_strokeWidth,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, getResources().getDisplayMetrics()));
        showPercent = types.getBoolean(R.styleable.RingProgressBar_rpb_showPercent, true);
        mPerCentTextSize = types.getDimension(R.styleable.RingProgressBar_rpb_perTextSize, 10f);
        mPerCentTextColor = types.getColor(R.styleable.RingProgressBar_rpb_perTextColor, mFgColor);
        mPercentLabel = types.getString(R.styleable.RingProgressBar_rpb_percent_label);
        mPercentTotalLabel = types.getString(R.styleable.RingProgressBar_rpb_percent_total_label);
        isShowTxtAnim = types.getBoolean(R.styleable.RingProgressBar_rpb_showTxtAnim, true);
        // Posts the first animation toward the XML percentage; post only queues the runnable, so
        // it runs after initView has created mTvPerCent.
        setPerCent(types.getInteger(R.styleable.RingProgressBar_rpb_per, 0));
        // Recycled only after every attribute, including rpb_per, has been read.
        types.recycle();
    }

    private LinearLayout.LayoutParams getDefaultLayoutParams() {
        LinearLayout.LayoutParams lp =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        return lp;
    }

    public void setShowPercent(boolean showPercent) {
        this.showPercent = showPercent;
        percentLayoutView.setVisibility(showPercent ? View.VISIBLE : View.GONE);
        innerTextLayout.setVisibility(showPercent ? View.GONE : View.VISIBLE);
    }

    public void setOnlyShowCurrentProgress(boolean onlyShowCurrentProgress) {
        this.onlyShowCurrentProgress = onlyShowCurrentProgress;
        // Only the total value and its label are hidden; the current value and its label stay
        // visible.
        txtTotalProgressValue.setVisibility(onlyShowCurrentProgress ? View.GONE : View.VISIBLE);
        txtTotalProgressLabel.setVisibility(onlyShowCurrentProgress ? View.GONE : View.VISIBLE);
    }

    public boolean isOnlyShowCurrentProgress() {
        return onlyShowCurrentProgress;
    }

    public boolean isShowPercent() {
        return showPercent;
    }

    private void setPerText(int per) {
        if (showPercent) {
            String text = per + "%";
            Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
            // For per 25 the text is "25%", and the span covers indexes 0 to 2, leaving out the
            // last character, so the digits draw twice as large as the percent sign.
            spannable.setSpan(new RelativeSizeSpan(2F), 0, text.length() - 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvPerCent.setText(spannable);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The Paint is created on first draw and reused; each draw resets its stroke width and
        // colour.
        if (mPaint == null) {
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setFilterBitmap(true);
        }
        drawSectorProgressBar(canvas, mPaint);
        super.onDraw(canvas);
    }

    /**
     * 画扇形进度条
     */
    private void drawSectorProgressBar(Canvas canvas, Paint paint) {
        // Integer maths truncates: 25 gives 9000/100 = 90 degrees, 33 gives 11880/100 = 118.
        int sweepAngle = (mDrawPerCent * 360) / 100;
        int roundWidth = (int) strokeWidth;
        int round = roundWidth >> 1;
        // The oval is inset by the full stroke width, and a stroke is centred on its path, so a 6
        // px stroke spans 3 to 9 px from each edge, leaving a margin of half a stroke.
        RectF rectF = new RectF(roundWidth, roundWidth, getWidth() - roundWidth, getHeight() - roundWidth);
        paint.setStrokeWidth(roundWidth);
        paint.setColor(mBgColor);
        // The background is drawn first as a full circle from 12 o'clock, then the foreground arc
        // is drawn clockwise over it by sweepAngle.
        drawCornerArc(rectF, -90, 360, round, canvas, paint);

        paint.setColor(mFgColor);
        drawCornerArc(rectF, -90, sweepAngle, round, canvas, paint);
    }

    /**
     * 圆角圆弧
     */
    private void drawCornerArc(RectF rectF, float startAngle, float sweepAngle, int round, Canvas canvas,
                               Paint paint) {
        canvas.drawArc(rectF, startAngle, sweepAngle, false, paint);
    }

    private final Runnable mDrawRunnable = new Runnable() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void run() {
            if (mDrawPerCent < mPerCent) {
                final int step = 1;
                // Each step is one eighth of the remaining gap plus one, so motion slows near the
                // target: from 0 to 80 the drawn value goes 11, 20, 28, 35, and so on, ending with
                // steps of 1.
                mDrawPerCent += (((mPerCent - mDrawPerCent) >> 3) + step);
                if (mDrawPerCent > mPerCent) {
                    mDrawPerCent = mPerCent;
                }
            } else if (mDrawPerCent > mPerCent) {
                final int step = 1;
                mDrawPerCent -= (((mDrawPerCent - mPerCent) >> 3) + step);
                if (mDrawPerCent < mPerCent) {
                    mDrawPerCent = mPerCent;
                }
            }

            setPerText(isShowTxtAnim ? mDrawPerCent : mPerCent);
            invalidate();
            // Re-posts itself every 30 ms until the values meet; only then is isPlaying cleared,
            // so a later setPerCent may start a new loop.
            if (mDrawPerCent != mPerCent) {
                final int POST_FRAME_MS = 30;
                postDelayed(this, POST_FRAME_MS);
            } else {
                isPlaying = false;
            }
        }
    };

    public void setPerCent(int per) {
        mPerCent = per;
        // While a loop is running only the target changes, and the runnable picks up the new value
        // on its next frame. isPlaying is set only for positive targets, so a target of zero or
        // less posts a loop without marking it as playing.
        if (!isPlaying) {
            if (per > 0) {
                isPlaying = true;
            }
            post(mDrawRunnable);
        }
    }

    /**
     * 计算百分比
     *
     * @param progress 当前进度（分子）
     * @param totalProgress 总进度（分母）
     */
    public void setProgress(float progress, float totalProgress) {
        txtProgressValue.setText(getFloatDec(progress));
        txtTotalProgressValue.setText(getFloatDec(totalProgress));
        // The percentage is 100*progress/total, truncated: 3 of 4 gives 75. With a zero total the
        // quotient is infinite or NaN, which the int cast turns into Integer.MAX_VALUE for
        // positive progress and 0 when both are zero.
        setPerCent((int) (100 * progress / totalProgress));
    }

    public static String getFloatDec(float f) {
        // BigDecimal(f) takes the float's exact binary value and rounds it half up to two places:
        // 1.256f becomes 1.26.
        float fValue = new BigDecimal(f).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        // Whole values print without a decimal part: 3.0 gives "3", while 2.5 gives "2.5".
        return isDec(fValue) ? String.valueOf((int) fValue) : String.valueOf(fValue);
    }

    private static boolean isDec(float f) {
        // True when the value has no fraction at two decimals: 3.0 gives 300 == 300, while 2.5
        // gives 200 against 250.
        return (((int) f) * 100 == ((int) (f * 100)));
    }

    public void setPerCentTextSize(int resId) {
        // resId must name a dimension resource; it is resolved to pixels and applied in px.
        mTvPerCent.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(resId));
    }
}
