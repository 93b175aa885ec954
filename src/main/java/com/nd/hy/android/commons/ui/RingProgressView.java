/*
 * Draws a ring-shaped percentage indicator behind a centered vertical stack of two TextViews: the
 * formatted percentage and an optional subtitle. The constructor builds the TextViews, reads the
 * XML attributes (colors, stroke width, text sizes, start percent, title order), then attaches the
 * stack. setPerCent animates mDrawPerCent toward mPerCent with a ValueAnimator. Each update goes
 * through setupPerCent, which formats the label through an IPerPresenter and invalidates. onDraw
 * then paints a full background ring and a foreground arc sized by mDrawPerCent, with filled round
 * caps at the arc ends.
 */
package com.nd.hy.android.commons.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * Ring 百分比进度控件
 */
public class RingProgressView extends RelativeLayout implements ValueAnimator.AnimatorUpdateListener {

    /**
     * Truncates toward zero rather than rounding, so 42.7 shows as "42%".
     */
    public static final IPerPresenter DEFAULT_PRESENTER = new IPerPresenter() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String genText(float per) {
            return (int) per + "%";
        }
    };

    private static final int DEFAULT_BG_COLOR = 0xffd8d8d8;                 // 默认的背景颜色
    private static final int DEFAULT_FG_COLOR = 0xff1e98fb;                 // 默认的进度颜色
    private static final int FULL_ANGLE = 360;                              // 整圆角度

    private int mBgColor;                               // 背景颜色
    private int mFgColor;                               // 进度颜色
    private int strokeWidth;                            // 进度宽度
    private boolean isTitleFirst;                       // 标题位置是否在前
    private Paint mPaint;                               // 画笔
    private Paint mPaintCircle;                         // 画笔
    private TextView mTvPerCent;                        // 百分比显示
    private TextView mTvSubHead;                        // 二级标题显示
    /**
     * mPerCent is the target, while mDrawPerCent is what is currently drawn; the drawn value
     * starts at 0, so the first animation grows from an empty ring.
     */
    private float mPerCent;                             // 百分比值
    private float mDrawPerCent;                         // 绘制的百分比值
    private IPerPresenter mPerPresenter;                // 百分比格式化
    /**
     * Holds the running animation, or null when none runs; it is cancelled before any replacement
     * so two animators never write mDrawPerCent at once.
     */
    private ValueAnimator mCurrAnimator;
    private boolean isPlaying;

    public RingProgressView(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RingProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: initView must create the TextViews before setTypedArray styles them, and
     * setTypedArray must set isTitleFirst before appendViews uses it. setWillNotDraw(false) is
     * needed because a ViewGroup otherwise skips onDraw and the ring would never paint.
     */
    public RingProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
        setWillNotDraw(false);
        TypedArray types = context.obtainStyledAttributes(attrs, R.styleable.RingProgressView);
        setTypedArray(types);
        types.recycle();

        appendViews(context);
    }

    // 附加子布局
    private void appendViews(Context context) {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        LinearLayout layout = new LinearLayout(context);
        layout.setLayoutParams(lp);
        layout.setOrientation(LinearLayout.VERTICAL);

        // Decides whether the subtitle sits above or below the percentage.
        if (isTitleFirst) {
            layout.addView(mTvSubHead);
            layout.addView(mTvPerCent);
        } else {
            layout.addView(mTvPerCent);
            layout.addView(mTvSubHead);
        }
        addView(layout);
    }

    /**
     * The label reads "-" until the first animation frame replaces it.
     */
    private void initView(Context context) {
        mTvPerCent = new TextView(context);
        mTvPerCent.setLayoutParams(getDefaultLayoutParams());
        mTvPerCent.setText("-");

        mTvSubHead = new TextView(context);
        mTvSubHead.setLayoutParams(getDefaultLayoutParams());
    }

    private void setTypedArray(TypedArray types) {
        // 颜色与宽度
        mFgColor = types.getColor(R.styleable.RingProgressView_ringFgColor, DEFAULT_FG_COLOR);
        mBgColor = types.getColor(R.styleable.RingProgressView_ringBgColor, DEFAULT_BG_COLOR);
        // The default of 16 is in raw pixels, not dp.
        strokeWidth = types.getDimensionPixelOffset(R.styleable.RingProgressView_ringStrokeWidth, 16);

        isTitleFirst = types.getBoolean(R.styleable.RingProgressView_ringTitleFirst, false);

        // 百分比属性
        setPerCent(types.getInteger(R.styleable.RingProgressView_ringPer, 0));
        // Both the XML size and the 20sp default resolve to pixels, so they are applied with
        // COMPLEX_UNIT_PX to avoid scaling twice.
        mTvPerCent.setTextSize(TypedValue.COMPLEX_UNIT_PX, types.getDimension(R.styleable.RingProgressView_ringPerTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20, getResources().getDisplayMetrics())));

        int middleTxtColor = types.getColor(R.styleable.RingProgressView_ringPerTextColor, 0xFFBB0000);
        mTvPerCent.setTextColor(middleTxtColor);

        // 下方文字属性
        setSubHead(types.getString(R.styleable.RingProgressView_ringSubText));
        // The subtitle defaults to 14sp with black text.
        mTvSubHead.setTextSize(TypedValue.COMPLEX_UNIT_PX, types.getDimension(R.styleable.RingProgressView_ringSubTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics())));
        mTvSubHead.setTextColor(types.getColor(R.styleable.RingProgressView_ringSubTextColor,
                0xFF000000));
    }

    /**
     * Builds a new instance on each call because every child needs its own LayoutParams object.
     */
    private LinearLayout.LayoutParams getDefaultLayoutParams() {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        return lp;
    }

    public IPerPresenter getPerPresenter() {
        return mPerPresenter;
    }

    /**
     * Takes effect at the next setupPerCent call; passing null falls back to DEFAULT_PRESENTER
     * there.
     */
    public void setPerPresenter(IPerPresenter mPerPresenter) {
        this.mPerPresenter = mPerPresenter;
    }

    /**
     * 设置百分比
     *
     * @param per 百分比值
     */
    public void setPerCent(final float per) {
        // The animation starts at the value currently drawn, not the old target. If 0→80 is at 30
        // when setPerCent(50) arrives, the ring moves from 30 to 50 over 1000 ms.
        mPerCent = per;
        if (mCurrAnimator != null) {
            mCurrAnimator.cancel();
        }
        mCurrAnimator = ValueAnimator.ofFloat(mDrawPerCent, mPerCent).setDuration(1000);
        mCurrAnimator.addUpdateListener(this);
        mCurrAnimator.start();
    }

    /**
     * 直接设置百分比，不发生动画
     */
    public void setPerCentNoAnim(final float per) {
        // Cancels and drops any running animation first, so a later frame cannot overwrite the
        // value set here.
        mPerCent = per;
        if (mCurrAnimator != null) {
            mCurrAnimator.cancel();
            mCurrAnimator = null;
        }
        setupPerCent(mPerCent);
    }

    /**
     * 设置百分比
     *
     * @param per       百分比值
     * @param startTime 延时时间
     */
    public void setPerCent(final float per, int startTime) {
        // startTime is in milliseconds; zero or negative applies at once. A posted runnable is not
        // removed by later calls, so it still applies its value when it fires.
        if (startTime > 0) {
            this.postDelayed(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    setPerCent(per);
                }
            }, startTime);
        } else {
            setPerCent(per);
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Each frame pushes the interpolated value to the label and the ring.
        setupPerCent((Float) valueAnimator.getAnimatedValue());
        // Drops the animator reference once the drawn value reaches the target.
        if (mDrawPerCent == mPerCent) {
            mCurrAnimator.cancel();
            mCurrAnimator = null;
        }
    }

    private void setupPerCent(float value) {
        mDrawPerCent = value;
        // Installs the default lazily, so a presenter left null still produces text.
        if (mPerPresenter == null) {
            mPerPresenter = DEFAULT_PRESENTER;
        }
        mTvPerCent.setText(mPerPresenter.genText(mDrawPerCent));
        invalidate();
    }

    /**
     * 设置二级标题显示内容
     *
     * @param text 文本值
     */
    public void setSubHead(CharSequence text) {
        boolean bNoSub = TextUtils.isEmpty(text);
        // Null or empty text hides the subtitle with GONE, so it takes no space and the percentage
        // stays centered.
        mTvSubHead.setText(bNoSub ? "" : text);
        mTvSubHead.setVisibility(bNoSub ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Created once on first draw and reused, avoiding an allocation per frame.
        if (mPaint == null) {
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setFilterBitmap(true);
        }

        drawSectorProgressBar(canvas, mPaint);

        // The ring is painted before the children, so the text appears on top of it.
        super.onDraw(canvas);
    }



    // 绘制扇形进度条
    private void drawSectorProgressBar(Canvas canvas, Paint paint) {
        // The cast binds to mDrawPerCent alone, so the fraction is dropped before scaling: 37.9
        // gives 37*360/100 = 133 degrees.
        int sweepAngle = (int) mDrawPerCent * FULL_ANGLE / 100;
        int w = strokeWidth;
        // Insetting by the full stroke width leaves room for the half of the stroke that lies
        // outside the path, and for the round caps.
        RectF rectF = new RectF(w, w, getWidth() - w, getHeight() - w);
        paint.setStrokeWidth(w);

        // 绘制背景
        paint.setColor(mBgColor);
        // -90 starts at twelve o'clock because Android angles run clockwise from three o'clock. A
        // cap radius of half the stroke (16 gives 8) matches the ring thickness.
        drawCornerArc(rectF, -90, FULL_ANGLE, w >> 1, canvas, paint, true);

        // 绘制进度
        paint.setColor(mFgColor);
        // Caps are skipped at zero sweep so 0% shows no stray dot at the top.
        drawCornerArc(rectF, -90, sweepAngle, w >> 1, canvas, paint, sweepAngle > 0);
    }


    private void drawCornerArc(RectF rectF,
                               float start,
                               float sweepAngle,
                               int radius,
                               Canvas canvas,
                               Paint paint,
                               boolean drawCircle) {
        // 扇形开始与结束部分都是圆形, 获取圆形的坐标
        canvas.drawArc(rectF, start, sweepAngle, false, paint);
        // The radius comes from the rect width, and the center is the left and top edges offset by
        // that radius.
        float r = (rectF.right - rectF.left) / 2;
        float centerX = rectF.left + r;
        float centerY = rectF.top + r;
        // Degrees become radians for Math.cos/sin; -90 becomes -π/2, the point straight above the
        // center.
        float sRadian = (float) (start * Math.PI / 180);
        float eRadian = (float) ((start + sweepAngle) * Math.PI / 180);
        float[] sP = computePoint(centerX, centerY, sRadian, r);
        float[] eP = computePoint(centerX, centerY, eRadian, r);

        if (drawCircle) {
            // The fill paint is made once, then recolored on each call from the stroke paint's
            // current color, so caps match the arc they end.
            if (mPaintCircle == null) {
                mPaintCircle = new Paint();
                mPaintCircle.setStyle(Paint.Style.FILL);
                mPaintCircle.setAntiAlias(true);
            }
            mPaintCircle.setColor(paint.getColor());
            canvas.drawCircle(sP[0], sP[1], radius, mPaintCircle);
            canvas.drawCircle(eP[0], eP[1], radius, mPaintCircle);
        }
    }

    // 计算圆弧上指定弧度处的点坐标
    private float[] computePoint(float ox, float oy, float radian, float radius) {
        // Canvas y grows downward, so positive angles move clockwise, the same direction drawArc
        // sweeps; the start and end points therefore land on the arc ends.
        double tx = ox + Math.cos(radian) * radius;
        double ty = oy + Math.sin(radian) * radius;
        return new float[]{(float) tx, (float) ty};
    }


    /**
     * 格式化文本内容
     */
    public interface IPerPresenter {
        /**
         * 生成格式化文本
         */
        String genText(float per);
    }

}
