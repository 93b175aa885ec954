/*
 * Draws a horizontal progress bar as two rectangles: the filled part runs from the left edge to
 * progress/max of the width, and the background covers the rest. A thumb image can be drawn at the
 * boundary between them while a progress animation runs. init reads the colors, maximum, starting
 * progress, bar height and thumb from styled attributes, and turns the thumb into one bitmap per
 * frame. setProgressAnim animates mProgress and calls invalidate on each update, and onDraw turns
 * mProgress into a rate through getProgressRate to place both the bar and the thumb. The thumb is
 * hidden again when the animation ends.
 */
package com.nd.ele.android.exp.pk.vp.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.nd.ele.android.exp.pk.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 滚动进度条
 */
@SuppressLint("LongLogTag")
public class RollProgressBar extends View {

    private static final String TAG = "RollProgressBar";

    private static final int DEFAULT_PROGRESS_COLOR = Color.GREEN;
    private static final int DEFAULT_BACKGROUND_COLOR = Color.GRAY;
    /**
     * Used when the attribute is absent; the progress is then a percentage.
     */
    private static final float DEFAULT_MAX_PROGRESS = 100.0f;
    private static final int DEFAULT_HEIGHT_DP = 35;

    private Drawable mThumbDrawable;
    private int mBackgroundColor;
    private int mProgressColor;
    private float mMaxProgress;
    private float mProgress;
    /**
     * Zero, which is the default, makes the bar fill the view's whole height.
     */
    private int mProgressHeight;

    private int mWidth;
    private int mHeight;
    private Paint mBackgroundPaint;
    private Paint mProgressPaint;
    private Paint mThumbPaint;

    /**
     * 滑块帧信息集合
     */
    private ThumbBitmapInfo[] mThumbBitmapInfos;
    /**
     * 当前绘制的滑块帧序号
     */
    private int mDrawThumbIndex;
    /**
     * 上次切换滑块帧的时间
     */
    private long mDrawThumbTime;

    /**
     * 是否正在显示滑块
     */
    private boolean mThumbShowing;

    public RollProgressBar(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RollProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RollProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Attributes read here come only from the XML attrs; no default style is passed.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RollProgressBar);
        try {
            mProgressColor = typedArray.getColor(R.styleable.RollProgressBar_expRpbProgressColor, DEFAULT_PROGRESS_COLOR);
            mBackgroundColor = typedArray.getColor(R.styleable.RollProgressBar_expRpbBackgroundColor, DEFAULT_BACKGROUND_COLOR);
            mMaxProgress = typedArray.getFloat(R.styleable.RollProgressBar_expRpbMaxProgress, DEFAULT_MAX_PROGRESS);
            mProgress = typedArray.getFloat(R.styleable.RollProgressBar_expRpbProgress, 0);
            mProgressHeight = typedArray.getDimensionPixelSize(R.styleable.RollProgressBar_expRpbProgressHeight, 0);
            Drawable thumbDrawable = typedArray.getDrawable(R.styleable.RollProgressBar_expRpbThumb);
            setThumb(thumbDrawable);
            // Clamps only upward; a negative start value is left alone and getProgressRate clamps
            // it at draw time.
            if (mProgress > mMaxProgress) {
                mProgress = mMaxProgress;
            }
        } finally {
            // Runs in finally so the TypedArray is recycled even if reading an attribute throws.
            typedArray.recycle();
        }

        mBackgroundPaint = new Paint();
        mBackgroundPaint.setColor(mBackgroundColor);
        mProgressPaint = new Paint();
        mProgressPaint.setColor(mProgressColor);
        mThumbPaint = new Paint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Logger.d("#onMeasure()", "start");

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int width = widthSpecSize;
        int height;
        switch (heightSpecMode) {

            case MeasureSpec.AT_MOST:
                int defaultHeight = dp2px(DEFAULT_HEIGHT_DP);
                // The thumb's intrinsic width is what this compares, not its height; at a density
                // of 2, the 35dp default is 70px, so a 90px-wide thumb gives height 90.
                int thumbHeight = getThumbWidth();
                if (thumbHeight > defaultHeight) {
                    height = thumbHeight;
                } else {
                    height = defaultHeight;
                }
                break;
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.EXACTLY:
                // In these modes the parent's size is taken as given, so the thumb can be clipped
                // if it is taller.
                height = heightSpecSize;
                break;
            default:
                height = 0;
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // These cached sizes are what both draw methods use, instead of asking for the measured
        // size again.
        mWidth = w;
        mHeight = h;
        Logger.d("#onSizeChanged()", "mWidth=" + mWidth + "; mHeight=" + mHeight);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackgroundAndProgress(canvas);
        // True only between setProgressAnim starting and its animation ending.
        if (mThumbShowing) {
            drawThumb(canvas);
        }
    }

    /**
     * 绘制背景和进度条
     */
    private void drawBackgroundAndProgress(Canvas canvas) {
        float rate = getProgressRate();
        // Centers the bar vertically; with mHeight 70 and mProgressHeight 20, top is 25 and bottom
        // is 45.
        float top = (mHeight - mProgressHeight) / 2.0f;
        // With no progress height set, the bar fills the full height of the view.
        top = mProgressHeight > 0 ? top : 0;
        // The two rectangles meet at mWidth*rate; at rate 0.3 on a 400px view the progress covers
        // 0 to 120 and the background 120 to 400.
        float bottom = mHeight - top;

        // 绘制背景
        RectF backgroundRectF = new RectF(mWidth * rate, top, mWidth, bottom);
        canvas.drawRect(backgroundRectF, mBackgroundPaint);

        // 绘制进度
        RectF progressRectF = new RectF(0, top, mWidth * rate, bottom);
        canvas.drawRect(progressRectF, mProgressPaint);
    }

    /**
     * 绘制滑块
     */
    private void drawThumb(Canvas canvas) {

        // This happens when no thumb was set or an AnimationDrawable had no frames.
        if (mThumbBitmapInfos == null || mThumbBitmapInfos.length <= 0) {
            Logger.w("#drawThumb()", "mThumbBitmapInfos is null or empty");
            return;
        }

        int size = mThumbBitmapInfos.length;
        // Wraps back to the first frame after the last, so the frames loop.
        if (mDrawThumbIndex >= size) {
            mDrawThumbIndex = 0;
        }

        ThumbBitmapInfo thumbBitmapInfo = mThumbBitmapInfos[mDrawThumbIndex];
        if (thumbBitmapInfo == null) {
            Logger.e("#drawThumb()", "thumbBitmapInfo is null, invalid.");
            return;
        }
        // A single frame is always drawn. Otherwise a frame is drawn until its duration passes
        // since mDrawThumbTime, and a draw after that moves to the next frame. The field starts at
        // 0, so the first pass of a multi-frame thumb only records the time.
        if (size == 1 || System.currentTimeMillis() - mDrawThumbTime < thumbBitmapInfo.getDuration()) {
            Bitmap thumbBitmap = thumbBitmapInfo.getBitmap();
            if (thumbBitmap == null) {
                Logger.e("#drawThumb()", "thumbBitmap is null, invalid.");
                return;
            }
            float rate = getProgressRate();
            // Centers the thumb on the progress edge; width 400, rate 0.5 and a 40px thumb give
            // left 180. It is always drawn from the top.
            float left = mWidth * rate - getThumbWidth() / 2;
            canvas.drawBitmap(thumbBitmap, left, 0, mThumbPaint);
        } else {
            // The pass that switches frames draws no thumb; the new frame shows on the next
            // redraw, which the progress animation's invalidate calls drive.
            mDrawThumbTime = System.currentTimeMillis();
            mDrawThumbIndex++;
        }

    }

    /**
     * 设置可动画的进度
     *
     * @param progress 目标进度
     * @param duration 动画时间
     */
    public void setProgressAnim(float progress, int duration) {

        LinearInterpolator linearInterpolator = new LinearInterpolator();

        // Starts from the current progress, so a call mid-animation continues from the displayed
        // value.
        ValueAnimator progressAnim = ValueAnimator.ofFloat(mProgress, progress);
        progressAnim.setInterpolator(linearInterpolator);
        progressAnim.setDuration(duration);
        progressAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Values are not clamped here; getProgressRate keeps the drawing within the view.
                mProgress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        progressAnim.addListener(new AnimatorListenerAdapter() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Once the animation ends, the next redraw shows only the bar.
                mThumbShowing = false;
                invalidate();
            }
        });

        // Set before start so the first animated frame already draws the thumb.
        mThumbShowing = true;
        progressAnim.start();
    }

    /**
     * 设置滑块Drawable
     */
    public void setThumb(Drawable thumbDrawable) {
        mThumbDrawable = thumbDrawable;
        if (mThumbDrawable != null) {
            // A null thumb leaves the earlier frames in place, but getThumbWidth then returns 0.
            mThumbBitmapInfos = drawableToBitmapArray(mThumbDrawable);
        }
    }

    /**
     * 获取进度率，介于[0,1]之间
     */
    private float getProgressRate() {
        // A progress of 150 against a maximum of 100 gives 1.5, which is clamped to 1.
        float rate = mProgress / mMaxProgress;
        if (rate > 1.0f) {
            rate = 1.0f;
        } else if (rate < 0) {
            rate = 0f;
        }
        return rate;
    }

    /**
     * 自定义滑块信息定义
     */
    private class ThumbBitmapInfo {
        private Bitmap bitmap;
        private int duration;

        private ThumbBitmapInfo(Bitmap bitmap) {
            this.bitmap = bitmap;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * A frame built with the one-argument constructor keeps a duration of 0.
         */
        private ThumbBitmapInfo(Bitmap bitmap, int duration) {
            this.bitmap = bitmap;
            this.duration = duration;
        }

        private Bitmap getBitmap() {
            return bitmap;
        }

        private int getDuration() {
            return duration;
        }
    }

    /**
     * 将可绘制图片转换成位图数组
     *
     * @param drawable 可绘制图片
     * @return {@link ThumbBitmapInfo}数组
     */
    private ThumbBitmapInfo[] drawableToBitmapArray(Drawable drawable) {
        ThumbBitmapInfo[] bitmaps = null;
        if (drawable instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
            int size = animationDrawable.getNumberOfFrames();
            // With no frames the method returns null, and drawThumb then draws nothing.
            if (size <= 0) {
                Logger.e("#drawableToBitmapArray()", "number of frames size<=0 invalid.");
            } else {
                bitmaps = new ThumbBitmapInfo[size];
                for (int i = 0; i < size; i++) {
                    bitmaps[i] = new ThumbBitmapInfo(drawableToBitmap(animationDrawable.getFrame(i)), animationDrawable.getDuration(i));
                }
            }
        } else {
            // A plain drawable becomes a single frame, which drawThumb draws on every pass without
            // timing.
            bitmaps = new ThumbBitmapInfo[]{new ThumbBitmapInfo(drawableToBitmap(drawable))};
        }

        return bitmaps;
    }

    /**
     * 获取滑块宽度
     *
     * @return 滑块宽度(px)
     */
    private int getThumbWidth() {
        return mThumbDrawable == null ? 0 : mThumbDrawable.getIntrinsicWidth();
    }

    /**
     * 将Drawable转换成位图
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();

        // An opaque drawable uses the 16-bit RGB_565 config; any other opacity keeps an alpha
        // channel with ARGB_8888.
        Bitmap bitmap = Bitmap.createBitmap(w, h, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * 像素单位转换
     */
    private int dp2px(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;

        // Truncates toward zero, so 35dp at a density of 1.5 gives 52px.
        return (int) (dp * density);
    }

    private static class Logger {

        /**
         * Only d checks this flag; i, w and e always log.
         */
        private static boolean DEBUG = true;

        private Logger() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        private static void i(String tag, String msg) {
            // Each tag is the class tag followed by the method label, such as
            // RollProgressBar#onMeasure().
            Log.i(TAG + tag, msg);
        }

        private static void d(String tag, String msg) {
            if (DEBUG) {
                Log.d(TAG + tag, msg);
            }
        }

        private static void w(String tag, String msg) {
            Log.w(TAG + tag, msg);
        }

        private static void e(String tag, String msg) {
            Log.e(TAG + tag, msg);
        }
    }
}
