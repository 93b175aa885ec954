/*
 * Loading indicator view that draws a ring bitmap spinning around its center. Inside the ring it
 * draws a centered background bitmap, with a foreground bitmap clipped below a moving sine wave
 * whose level rises with progress. startLoading posts a runnable that redraws every 60 ms until
 * loading is finished or progress reaches the maximum. updateProgress sets the percentage, and
 * each draw advances both the rotation and the wave phase. finishLoading hides the view either at
 * once or after a scale-and-fade animation that then runs a callback.
 */
package com.nd.android.sdp.im.common.emotion.library.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.nd.android.sdp.im.common.emotion.library.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 加载动画
 */
public class NdLoading extends View {

    /**
     * Progress is kept as a percentage, and mMax starts at this value.
     */
    private static final int MAX_PROGRESS = 100;
    /**
     * Delay in milliseconds between redraws scheduled by the refresh runnable, about 16 frames per
     * second.
     */
    private static final int INVALIDATE_OFFSET = 60;
    /**
     * Number of wave samples, one per pixel column, that the wave shifts on each frame.
     */
    private static final int TRANSLATE_X_SPEED = 4;// 波纹X轴移动速度

    /**
     * Wave amplitude in pixels, which is also added once to the water height.
     */
    private static final float STRETCH_FACTOR_A = 3;// 拉伸因子A
    private static final int OFFSET_Y = 0;// y轴偏移量

    private int mProgress = 0;
    private int mMax = MAX_PROGRESS;
    /**
     * The ring bitmap's size, used as the measured content size and as the rotation pivot.
     */
    private int mViewWidth;
    private int mViewHeight;
    /**
     * The foreground bitmap's size, which fixes the wave array length and the water area.
     */
    private int mCenterCanvasWidth;
    private int mCenterCanvasHeight;
    /**
     * Offsets that center the foreground inside the ring area.
     */
    private int mXCanvasTranslate = 0;
    private int mYCanvasTranslate = 0;
    private int mProgressUpdateOffset = 5;

    private Bitmap mCircleProgressBitmap;
    private Bitmap mNdBackgroundBitmap;
    private Bitmap mNdForegroundBitmap;
    private Paint mPaint;
    private DrawFilter mDrawFilter;// 画笔过滤器
    private float mRotateDegrees = 0;
    /**
     * One sine sample per pixel column of the foreground, with one full period across its width.
     */
    private float[] mYPositions;//波纹Y轴
    private float[] mResetYPositions;
    /**
     * Start index for the current frame, always kept in [0, width).
     */
    private int mWaveXOffset;// 波纹X轴偏移量
    private float mCycleFactorW;
    private int mWaveXOffsetSpeed;//波纹移动速度
    private int mWaterHeight;
    /**
     * Set by finishLoading, or by the runnable once progress reaches mMax; once true, no further
     * redraws are scheduled.
     */
    private boolean mIsLoadingFinish = false;

    private AnimEndCommand mAnimEndCommand;

    public NdLoading(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NdLoading(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NdLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    private void initView() {
        Resources resources = getResources();
        // All sizes below come from these bitmaps, so the layout depends on the drawables' pixel
        // dimensions.
        this.mCircleProgressBitmap = BitmapFactory.decodeResource(resources, R.drawable.general_loading_nd_circle);//获得一个圈
        this.mNdBackgroundBitmap = BitmapFactory.decodeResource(resources, R.drawable.general_loading_nd_surface);
        this.mNdForegroundBitmap = BitmapFactory.decodeResource(resources, R.drawable.general_loading_nd_content);

        this.mViewWidth = mCircleProgressBitmap.getWidth();
        this.mViewHeight = mCircleProgressBitmap.getHeight();

        this.mCenterCanvasWidth = mNdForegroundBitmap.getWidth();
        this.mCenterCanvasHeight = mNdForegroundBitmap.getHeight();

        // Integer division: a 100 px ring and a 61 px content bitmap give an offset of 19.
        this.mXCanvasTranslate = (this.mViewWidth - this.mCenterCanvasWidth) / 2;
        this.mYCanvasTranslate = (this.mViewHeight - this.mCenterCanvasHeight) / 2;

        mPaint = new Paint();
        mPaint.setAntiAlias(true);// 设置抗锯齿
        mPaint.setStyle(Paint.Style.FILL);// 设置填充样式
        mPaint.setColor(Color.GREEN);//初始化画笔颜色

        mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);// 设置抗锯齿和位图过滤
        initWave();

    }

    private void initWave() {
        this.mYPositions = new float[mCenterCanvasWidth];
        this.mResetYPositions = new float[mCenterCanvasWidth];
        // Using 2π divided by the width makes columns 0 to width-1 span one period; with width
        // 100, column 25 gives sin(π/2) = 1, so y = 3.
        this.mCycleFactorW = (float) (2 * Math.PI / this.mCenterCanvasWidth);

        for (int i = 0; i < this.mCenterCanvasWidth; i++) {
            this.mYPositions[i] = (float) (OFFSET_Y + STRETCH_FACTOR_A * Math.sin(this.mCycleFactorW * i));
        }
        this.mWaveXOffsetSpeed = TRANSLATE_X_SPEED;
    }

    /**
     * 按波纹X轴偏移量循环平移所有点的Y值
     */
    private void calculatePositionY() {
        // Rotates the samples left by the offset: with length 10 and offset 4, elements 4..9 go to
        // 0..5 and elements 0..3 go to 6..9. The offset is always below the length here because it
        // wraps before reaching it.
        int yOneInterval = mYPositions.length - mWaveXOffset;
        System.arraycopy(mYPositions, mWaveXOffset, mResetYPositions, 0, yOneInterval);
        System.arraycopy(mYPositions, 0, mResetYPositions, yOneInterval, mWaveXOffset);
    }

    private Path calculateWave() {
        calculatePositionY();
        // The first part uses integer arithmetic before the amplitude is added: height 80 at
        // progress 50 gives 40 + 3 = 43. Even at progress 0 the level is 3 px.
        this.mWaterHeight = (int) (mCenterCanvasHeight * this.mProgress / this.mMax + STRETCH_FACTOR_A * 1);

        Path waterPath = new Path();
        float startPointY = 0.0f;
        for (int i = 0; i < this.mCenterCanvasWidth; i++) {
            // Y grows downward, so a higher water height moves the wave line up.
            float y = this.mCenterCanvasHeight - this.mResetYPositions[i] - this.mWaterHeight;
            if (i == 0) {
                startPointY = y;
                waterPath.moveTo(i, y);
            } else {
                waterPath.lineTo(i, y);
            }
        }
        // Closes the shape down the right edge, along the bottom and back to the first point, so
        // the filled region lies below the wave.
        waterPath.lineTo(mCenterCanvasWidth, mCenterCanvasHeight);
        waterPath.lineTo(0, mCenterCanvasHeight);
        waterPath.lineTo(0, startPointY);

        // The offset advances after the path is built, and wraps to 0 rather than by modulo: with
        // width 10 and speed 4 it runs 0, 4, 8, 0.
        this.mWaveXOffset += this.mWaveXOffsetSpeed;
        if (this.mWaveXOffset >= mCenterCanvasWidth) {
            this.mWaveXOffset = 0;
        }

        return waterPath;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //1.设置画布过滤器
        canvas.setDrawFilter(mDrawFilter);
        //使用Padding
        canvas.translate(getPaddingLeft(), getPaddingTop());

        //2.画圆形进度环
        canvas.save();
        // Rotates around the ring center; the angle grows by 10 on each draw, so the spin speed
        // follows the redraw rate.
        canvas.rotate(this.mRotateDegrees, this.mViewWidth / 2, this.mViewHeight / 2);
        mRotateDegrees += 10;
        // 350 becomes 360, which exceeds 359 and resets to 0.
        if (mRotateDegrees > 359) {
            mRotateDegrees = 0;
        }
        canvas.drawBitmap(this.mCircleProgressBitmap, 0, 0, mPaint);
        canvas.restore();

        //3.平移画布
        canvas.translate(mXCanvasTranslate, mYCanvasTranslate);

        //4.画nd的背景
        canvas.drawBitmap(mNdBackgroundBitmap, 0, 0, mPaint);

        //5.画nd
        canvas.save();
        // calculateWave changes the wave offset, so each draw moves the wave. The clip shows the
        // foreground only in the water region, and the background stays visible above it.
        Path waterPath = calculateWave();
        canvas.clipPath(waterPath);
        canvas.drawBitmap(mNdForegroundBitmap, 0, 0, mPaint);
        canvas.restore();
    }

    /**
     * 开始下载
     */
    public void startLoading() {
        // Resets progress and starts the redraw loop on the UI thread.
        setVisibility(VISIBLE);
        mProgress = 0;
        mIsLoadingFinish = false;
        post(new RefreshProgressRunnable());
    }

    /**
     * 完成下载
     */
    public void finishLoading(boolean needAnimDismiss, AnimEndCommand animEndCommand) {
        // The runnable sees this flag on its next run and stops rescheduling itself.
        mIsLoadingFinish = true;
        mAnimEndCommand = animEndCommand;

        // The command is run only from the end animation's listener; without the animation it is
        // stored but not executed.
        if (needAnimDismiss) {
            startEndAnim();
        } else {
            setVisibility(GONE);
        }

    }


    /**
     * 进度刷新计算
     */
    private class RefreshProgressRunnable implements Runnable {
        private RefreshProgressRunnable() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void run() {

            // Locks on the view instance while checking and rescheduling.
            synchronized (NdLoading.this) {

                // The view is redrawn before the stop check, so the final run still draws one
                // frame.
                invalidate();

                // Once progress reaches mMax, the flag is set so later runs see the loop as
                // finished.
                if (mIsLoadingFinish || mProgress >= mMax) {
                    mIsLoadingFinish = true;
                } else {
                    postDelayed(this, INVALIDATE_OFFSET);
                }
            }

        }
    }

    /**
     * 更新下载进度
     */
    public void updateProgress(long current, long max) {

        // Converts the fraction to a percentage: 30 of 120 gives 0.25, then 25. A zero max with a
        // positive current gives Infinity, which the cast turns into Integer.MAX_VALUE.
        float factor = (float) current / (float) max;
        int temp = (int) (factor * 100);

        // postInvalidate can be called from any thread. Only an increase triggers an immediate
        // redraw here.
        if (temp > mProgress) {
            postInvalidate();
        }

        mProgress = temp;

        // Only negative values are clamped; values above 100 pass through and meet the runnable's
        // mMax check.
        if (mProgress < 0) {
            mProgress = 0;
        }
    }

    private void startEndAnim() {
        // Passing false lets each child keep its own interpolator. Both children shrink toward the
        // center and fade to transparent over the same 500 ms.
        AnimationSet animationSet = new AnimationSet(false);
        ScaleAnimation scaleAin = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAin.setDuration(500);
        animationSet.addAnimation(scaleAin);

        AlphaAnimation alphaAin = new AlphaAnimation(1.0f, 0.0f);
        alphaAin.setDuration(500);
        animationSet.addAnimation(alphaAin);

        startAnimation(animationSet);

        animationSet.setAnimationListener(new Animation.AnimationListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The view is hidden first, then the stored command runs if one was given.
                setVisibility(GONE);

                if (mAnimEndCommand != null) {
                    mAnimEndCommand.execute();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public interface AnimEndCommand {
        void execute();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // EXACTLY ignores the parent's constraints: a 100 px ring with 10 px padding on each side
        // always measures 120 px.
        int width = MeasureSpec.makeMeasureSpec(mViewWidth + getPaddingLeft() + getPaddingRight(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(mViewHeight + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY);
        super.onMeasure(width, height);
    }
}
