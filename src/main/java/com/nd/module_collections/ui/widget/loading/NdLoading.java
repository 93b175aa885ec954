/*
 * Custom view that draws a loading indicator from three drawable resources: a ring bitmap that
 * turns 10 degrees each frame, a background bitmap, and a foreground bitmap shown from the bottom
 * up through a clip path shaped like a moving sine wave whose level follows the progress.
 * startLoading posts a runnable that invalidates every 60 ms until the progress reaches the max or
 * the finish flag is set. Each onDraw call moves the rotation and the wave offset forward, so the
 * animation only moves when the view is redrawn. finishLoading hides the view either at once or
 * through a scale-and-fade animation whose listener runs the caller's command.
 */
package com.nd.module_collections.ui.widget.loading;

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

import com.nd.module_collections.R;

/**
 * 加载进度显示View
 */
public class NdLoading extends View {
    // 最大进度为100
    private static final int MAX_PROGRESS = 100;
    // 波形Y轴偏移量
    private static final int OFFSET_Y = 0;
    // 每次动画绘制的间隔时间
    private static final int INVALIDATE_OFFSET = 60;
    // 波形的振幅
    private static final float STRETCH_FACTOR_A = 3.0f;
    // 控制波动效果的速度
    private static final int TRANSLATE_X_SPEED = 4;

    // 控制绘画效果的属性
    private Paint mPaint;
    // 绘制裁剪波形时使用的原始Y坐标集合和重置后的Y坐标
    private float[] mYPositions, mResetYPositions;
    // 波形的移动速度
    private int mWaveXOffsetSpeed;
    // 记录波形每次移动后的X轴偏移数
    private int mWaveXOffset;
    // 波形的周期
    private float mCycleFactorW;

    // 三张Bitmap，加载进度图，内容背景图，内容前景图
    private Bitmap mCircleProgressBitmap, mNdBackgroundBitmap, mNdForegroundBitmap;
    // 绘制内容加载进度时的高度
    private int mWaterHeight = 0;
    // 当前进度和最大进度值
    private int mProgress = 0, mMax = MAX_PROGRESS;

    // 整个View大小，中间内容区域大小
    private int mViewWidth, mViewHeight, mCenterCanvasWidth, mCenterCanvasHeight;
    // XY轴的偏移量
    private int mXCanvasTranslate = 0, mYCanvasTranslate = 0;
    // 抗锯齿绘制过滤
    private DrawFilter mDrawFilter;
    // 每次更新进度条的增量
    private int mProgressUpdateOffset = 5;
    // 每次绘制加载进度条旋转的角度
    private float mRotateDegrees = 0;
    // 标识加载是否完成
    private boolean mIsLoadingFinish = false;

    public NdLoading(Context context) {
        this(context, null);
    }

    public NdLoading(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every size comes from the decoded bitmaps, so initView runs here before any measure or draw.
     */
    public NdLoading(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void initView() {
        Resources res = getResources();
        mCircleProgressBitmap = BitmapFactory.decodeResource(res, R.drawable.general_loading_nd_circle);
        mNdBackgroundBitmap = BitmapFactory.decodeResource(res, R.drawable.general_loading_nd_surface);
        mNdForegroundBitmap = BitmapFactory.decodeResource(res, R.drawable.general_loading_nd_content);

        // The ring bitmap's size is the content size; onMeasure adds padding to it.
        mViewWidth = mCircleProgressBitmap.getWidth();
        mViewHeight = mCircleProgressBitmap.getHeight();

        mCenterCanvasWidth = mNdForegroundBitmap.getWidth();
        mCenterCanvasHeight = mNdForegroundBitmap.getHeight();

        // These offsets center the foreground-sized area inside the ring; for example, a 100 px
        // ring with 60 px content gives 20.
        mXCanvasTranslate = (mViewWidth - mCenterCanvasWidth) / 2;
        mYCanvasTranslate = (mViewHeight - mCenterCanvasHeight) / 2;

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.GREEN);

        // Applied on each draw to turn on anti-aliasing and bitmap filtering.
        mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        initWave();
    }

    /**
     * 初始化波形
     */
    public void initWave() {
        // 用于保存原始波纹的y值
        mYPositions = new float[mCenterCanvasWidth];

        // 用于保存波形的y值
        mResetYPositions = new float[mCenterCanvasWidth];
        // One full sine period spans the content width. With a width of 60, w is 2π/60, so index
        // 15 gives sin(π/2) and a height of 3 px; samples stay within -3 to 3.
        mCycleFactorW = (float) (Math.PI * 2 / mCenterCanvasWidth);

        // 将周期定为内容区域宽度
        for (int i = 0; i < mCenterCanvasWidth; i++) {
            mYPositions[i] = (float) (STRETCH_FACTOR_A * Math.sin(mCycleFactorW * i) + OFFSET_Y);
        }
        mWaveXOffsetSpeed = TRANSLATE_X_SPEED;
    }

    /**
     * Rotates the samples left by mWaveXOffset into mResetYPositions. With a width of 60 and an
     * offset of 8, entries 8 to 59 go to 0 to 51 and entries 0 to 7 go to 52 to 59. The offset
     * must stay below the array length.
     */
    public void calculatePositionY() {
        // 绘制波形区域Y轴数据
        int length = mYPositions.length - mWaveXOffset;
        System.arraycopy(mYPositions, mWaveXOffset, mResetYPositions, 0, length);
        System.arraycopy(mYPositions, 0, mResetYPositions, length, mWaveXOffset);
    }

    /**
     * Builds the closed area under the wave. Each column's top edge is the content height minus
     * the wave sample minus the water height, then the path runs to the bottom-right corner, along
     * the bottom and back up the left side. Water height is the progress share of the content
     * height plus the amplitude: a height of 60 at progress 50 of 100 gives 30 + 3 = 33. Each call
     * also moves the wave offset.
     */
    public Path calculateWave() {
        calculatePositionY();
        // 计算内容上升的位置
        mWaterHeight = (int)(mCenterCanvasHeight * mProgress / mMax + STRETCH_FACTOR_A);
        // 描点画波浪线
        Path waveLine = new Path();
        float lastPointX = 0;
        for (int i = 0; i < mCenterCanvasWidth; i++) {
            // Y grows downward, so a larger water height lifts the wave line.
            float lastPointY = mCenterCanvasHeight - mResetYPositions[i] - mWaterHeight;
            if (i == 0) {
                waveLine.moveTo(i, lastPointY);
                lastPointX = lastPointY;
            } else {
                waveLine.lineTo(i, lastPointY);
            }
        }

        waveLine.lineTo(mCenterCanvasWidth, mCenterCanvasHeight);
        waveLine.lineTo(0, mCenterCanvasHeight);
        waveLine.lineTo(0, lastPointX);

        // 波形向左移动
        mWaveXOffset += mWaveXOffsetSpeed;
        // Wrapping keeps the offset inside the array for the arraycopy calls. With a speed of 4
        // and a width of 60 the offsets run 0, 4, ..., 56 and then 0.
        if (mWaveXOffset >= mCenterCanvasWidth) {
            mWaveXOffset = 0;
        }

        return waveLine;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(mDrawFilter);
        // The shift matches the padding that onMeasure adds around the ring size.
        canvas.translate(getPaddingLeft(), getPaddingTop());

        // 旋转绘制加载圈图片
        canvas.save();
        // The rotation is around the ring's center, and save/restore limit it to the ring bitmap.
        canvas.rotate(mRotateDegrees, mViewWidth / 2, mViewHeight / 2);
        // After 36 steps the angle reaches 360, which is above 359 and resets to 0.
        mRotateDegrees += 10.0f;
        if (mRotateDegrees > 359.0f) {
            mRotateDegrees = 0.0f;
        }
        canvas.drawBitmap(mCircleProgressBitmap, 0, 0, mPaint);
        canvas.restore();

        // 移动画布坐标系到内层绘制中央区域
        canvas.translate(mXCanvasTranslate, mYCanvasTranslate);
        // 先绘制背景图片
        canvas.drawBitmap(mNdBackgroundBitmap, 0, 0, mPaint);

        // 绘制前景裁剪效果
        canvas.save();
        // 将画布剪切为波形
        canvas.clipPath(calculateWave());
        // 绘制前景上升效果
        canvas.drawBitmap(mNdForegroundBitmap, 0, 0, mPaint);
        // Restoring removes the wave clip before the next frame.
        canvas.restore();
    }

    /**
     * 开始加载动画
     */
    public void startLoading() {
        setVisibility(View.VISIBLE);
        mProgress = 0;
        mIsLoadingFinish = false;
        // Progress and the finish flag are reset before the refresh chain starts, so the runnable
        // does not stop at once.
        post(new InvalidateRunnable());
    }

    /**
     * 加载完成
     */
    public void finishLoading(boolean isAnim, AnimEndCommand animEndCommand) {
        // The refresh runnable sees this flag on its next run and stops rescheduling.
        mIsLoadingFinish = true;
        this.mAnimEndCommand = animEndCommand;
        // With animation, hiding and the command are left to AnimationEndListener; without it the
        // view hides at once and the command is only stored.
        if (isAnim) {
            startEndAnim();
        } else {
            setVisibility(View.GONE);
        }
    }

    /**
     * 定时刷新绘制，直到加载完成
     */
    private class InvalidateRunnable implements Runnable {
        @Override
        public void run() {
            synchronized (NdLoading.this) {
                invalidate();
                // The runnable reschedules itself every 60 ms while loading is unfinished and
                // progress is under the max; otherwise it sets the finish flag and the chain ends.
                if (!mIsLoadingFinish && mProgress < mMax) {
                    postDelayed(this, INVALIDATE_OFFSET);
                } else {
                    mIsLoadingFinish = true;
                }
            }
        }
    }

    /**
     * 更新进度
     *  @param progress 当前进度
     * @param max      最大进度
     */
    public void updateProgress(long progress, long max) {
        // Converts the values to a 0 to 100 percentage: 30 of 120 gives 25. A redraw is requested
        // only when the percentage grows, and a negative result is clamped to 0.
        int currentProgress = (int)(((float)progress / max) * 100);
        if ((currentProgress) > mProgress) {
            postInvalidate();
        }
        mProgress = currentProgress;
        if (mProgress < 0) {
            mProgress = 0;
        }
    }

    /**
     * Set by finishLoading and read by AnimationEndListener when the exit animation ends.
     */
    AnimEndCommand mAnimEndCommand;
    /**
     * 动画的结束回调接口
     */
    public interface AnimEndCommand {
        void execute();
    }

    /**
     * 开始结束动画
     */
    public void startEndAnim() {
        AnimationSet set = new AnimationSet(false);
        // The view shrinks from full size to zero around its center while the alpha fades, both
        // over 500 ms. The false argument means the animations do not share one interpolator.
        ScaleAnimation a = new ScaleAnimation(1.0f, 0, 1.0f, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        a.setDuration(500);
        set.addAnimation(a);
        AlphaAnimation a2 = new AlphaAnimation(1.0f, 0.0f);
        a2.setDuration(500);
        set.addAnimation(a2);
        this.startAnimation(set);
        // The listener hides the view and runs the stored command when the set ends.
        set.setAnimationListener(new AnimationEndListener(this));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int viewWidth = mViewWidth + getPaddingLeft() + getPaddingRight();
        int viewHeight = mViewHeight + getPaddingTop() + getPaddingBottom();
        // EXACTLY specs make the view always take the ring size plus padding.
        int width = MeasureSpec.makeMeasureSpec(viewWidth, MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY);
        super.onMeasure(width, height);
    }
}
