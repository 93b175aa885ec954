/*
 * Draws a loading indicator from three drawable bitmaps. A ring image rotates 10 degrees per
 * frame. Inside it sits a centred ball whose foreground image is clipped to a sine-shaped water
 * surface; the surface rises with progress and scrolls sideways. startLoading resets progress and
 * posts a runnable that invalidates every 60 ms until loading finishes or progress reaches the
 * maximum. updateProgress sets progress as a percentage of a byte count. finishLoading hides the
 * view at once, or hides it after a scale-and-fade animation and then runs an optional command.
 */
package com.nd.player.view;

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

import com.nd.player.R;

/**
 * ND 水球效果View
 */
public class NdLoading extends View {

    /** view的画笔 */
    private Paint mPaint;
    /** 进度条带的bitmap */
    private Bitmap mCircleProgressBitmap;
    /** 进度水球背后的背景bitmap */
    private Bitmap mNdBackgroundBitmap;
    /** 进度水球的bitmap */
    private Bitmap mNdForegroundBitmap;
    /** 或者view的宽 */
    private int mViewWidth;
    /** 或者view的高 */
    private int mViewHeight;
    /** 当前的进度 */
    private int mProgress = 0;
    /** 最大的进度 */
    private int mMax = 100;
    /** 进度条旋转的角度 */
    private float mRotateDegrees;

    /** 移动水球的画布 移动到到圆环的中心点 */
    private int mXCanvasTranslate = 0;
    /**
     * Together with mXCanvasTranslate this offsets the ball inside the ring; each is half the size
     * difference between the ring and foreground bitmaps on its axis.
     */
    private int mYCanvasTranslate = 0;

    /** 水球移动画布的宽度 */
    private int mCenterCanvasWidth;
    /** 水球移动画布的高度 */
    private int mCenterCanvasHeight;

    /** 加载是否结束 */
    private boolean mIsLoadingFinish = false;

    /** 按偏移量重排后每个点的高度 */
    private float[] mResetYPositions;
    /** 波纹的周期因子 */
    private float mCycleFactorW;
    /** 波纹的高度 */
    private int mWaterHeight;
    /** 波纹左右移动的偏移量 */
    private int mWaveXOffset;
    /** 波纹左右移动的速度 */
    private int mWaveXOffsetSpeed;
    /** 波纹左右移动每个点的高度 */
    private float[] mYPositions;

    /** 是否需要粗糙的的绘制 提高速度 */
    private DrawFilter mDrawFilter;

    /** 每次刷新时 进度的递增值 */
    private int mProgressUpdateOffset = 5;

    /** 完成加载后 view的动画结束的命令 */
    private AnimEndCommand mAnimEndCommand;

    /** 波纹左右移动的x方向偏移 */
    private static final int TRANSLATE_X_SPEED = 4;
    /** 波纹的y坐标偏移 */
    private static final int OFFSET_Y = 0;
    /** 屏幕刷新频率 毫秒值 */
    private static final int INVALIDATE_OFFSET = 60;
    /** 波纹的最大高度 */
    private static final float STRETCH_FACTOR_A = 3;
    /** 进度的最大值 */
    private static final int MAX_PROGRESS = 100;

    public NdLoading(Context context) {
        this(context, null);
    }

    public NdLoading(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NdLoading(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        Resources res = getResources();
        mCircleProgressBitmap = BitmapFactory.decodeResource(res, R.drawable.general_loading_nd_circle);
        mNdBackgroundBitmap = BitmapFactory.decodeResource(res, R.drawable.general_loading_nd_surface);
        mNdForegroundBitmap = BitmapFactory.decodeResource(res, R.drawable.general_loading_nd_content);
        // The ring bitmap fixes the view's content size and the foreground bitmap fixes the wave
        // canvas. For example, a 120-pixel ring around an 80-pixel ball gives a 20-pixel translate
        // on that axis.
        mViewWidth = mCircleProgressBitmap.getWidth();
        mViewHeight = mCircleProgressBitmap.getHeight();
        mCenterCanvasWidth = mNdForegroundBitmap.getWidth();
        mCenterCanvasHeight = mNdForegroundBitmap.getHeight();
        //移动到圆环的中央 计算offset
        mXCanvasTranslate = (mViewWidth - mCenterCanvasWidth) / 2;
        mYCanvasTranslate = (mViewHeight - mCenterCanvasHeight) / 2;

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.GREEN);
        // The filter clears the anti-alias and bitmap-filter flags while drawing, trading
        // smoothness for speed even though mPaint itself asks for anti-aliasing.
        mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

        initWave();
    }

    /**
     * 初始化波形
     */
    private void initWave() {
        // One sample per foreground pixel column covers one full sine period of amplitude
        // STRETCH_FACTOR_A. With an 80-pixel width the factor is 2π/80, so column 20 peaks at 3
        // and column 60 dips to -3.
        mYPositions = new float[mCenterCanvasWidth];
        mResetYPositions = new float[mCenterCanvasWidth];
        mCycleFactorW = (float)(2 * Math.PI / mCenterCanvasWidth);

        for (int i = 0; i < mCenterCanvasWidth; i++) {
            mYPositions[i] = (float) (OFFSET_Y + STRETCH_FACTOR_A * Math.sin(mCycleFactorW * i));
        }

        mWaveXOffsetSpeed = TRANSLATE_X_SPEED;
    }

    /**
     * 计算每个要span点的Y值
     */
    private void calculatePositionY() {
        // Rotates the sample table left by mWaveXOffset so the wave appears to scroll. With width
        // 80 and offset 8, entries 8..79 land at 0..71 and entries 0..7 wrap to 72..79.
        // calculateWave keeps the offset below the width, which both copies rely on.
        final int len = mYPositions.length - mWaveXOffset;
        System.arraycopy(mYPositions, mWaveXOffset, mResetYPositions, 0, len);
        System.arraycopy(mYPositions, 0, mResetYPositions, len, mWaveXOffset);
    }

    /**
     * 根据每个Y的值计算波形
     */
    private Path calculateWave() {
        calculatePositionY();
        // Progress fraction of the ball height, in integer math, plus the wave amplitude. Height
        // 80 at progress 50 gives 40 + 3 = 43 pixels; at progress 0 the lowest trough just touches
        // the bottom edge.
        mWaterHeight = (int)(mCenterCanvasHeight * mProgress / mMax + STRETCH_FACTOR_A);

        Path waterPath = new Path();
        float sy = 0;
        for (int i = 0; i < mCenterCanvasWidth; i++) {
            // Canvas y grows downward, so subtracting the water height and sample raises the line.
            float y = mCenterCanvasHeight - mResetYPositions[i] - mWaterHeight;
            if (i == 0) {
                sy = y;
                waterPath.moveTo(i, y);
            } else {
                waterPath.lineTo(i, y);
            }
        }

        // Running down the right edge, along the bottom and back to the first sample closes a
        // filled region below the wave, which onDraw uses as the clip.
        waterPath.lineTo(mCenterCanvasWidth, mCenterCanvasHeight);
        waterPath.lineTo(0, mCenterCanvasHeight);
        waterPath.lineTo(0, sy);

        // Advancing here means each onDraw shifts the wave 4 columns; any offset at or past the
        // width restarts at 0.
        mWaveXOffset += mWaveXOffsetSpeed;
        if (mWaveXOffset >= mCenterCanvasWidth) {
            mWaveXOffset = 0;
        }
        return waterPath;
    }

    /**
     * @see View#onDraw(Canvas)
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 设置忽略图像的抗锯齿以提高效率
        canvas.setDrawFilter(mDrawFilter);

        // 移动画布
        canvas.translate(getPaddingLeft(), getPaddingTop());

        //画外观的圆循环动画
        canvas.save();
        // The ring turns about its own centre, and the angle wraps to 0 after 350. Spin speed
        // therefore follows the redraw rate rather than elapsed time.
        canvas.rotate(mRotateDegrees, mViewWidth/2, mViewHeight/2);
        mRotateDegrees += 10;
        if(mRotateDegrees > 360 - 1){
            mRotateDegrees = 0;
        }
        canvas.drawBitmap(mCircleProgressBitmap, 0, 0, mPaint);
        canvas.restore();

        //画ND球
        canvas.translate(mXCanvasTranslate, mYCanvasTranslate);
        canvas.drawBitmap(mNdBackgroundBitmap, 0, 0, mPaint);

        canvas.save();
        Path waterPath = calculateWave();
        canvas.clipPath(waterPath);
        canvas.drawBitmap(mNdForegroundBitmap, 0, 0, mPaint);
        canvas.restore();
    }

    /**
     * 被调用 进度加载使用
     */
    public void startLoading(){
        setVisibility(VISIBLE);

        // Progress and the finished flag reset each time loading starts.
        mProgress = 0;
        mIsLoadingFinish = false;
        // The posted runnable drives the animation between progress updates.
        post(new RefreshProgressRunnable());
    }

    /**
     * 完成加载后 view消失的结束动画
     * @param isAnimOut 是否播放消失动画
     * @param command 动画结束后的命令
     */
    public void finishLoading(boolean isAnimOut, AnimEndCommand command){
        // Setting the flag ends the refresh loop at its next run. The command is run only on the
        // animated path, when that animation ends.
        mIsLoadingFinish = true;
        mAnimEndCommand = command;
        if(isAnimOut){
            startEndAnim();
        }else{
            setVisibility(GONE);
        }
    }

    /**
     * 一般的加载更新
     *
     * @param size 当前的size
     * @param max  最大的size
     */
    public void updateProgress(long size, long max){
        // Converts bytes to a percentage: 300 of 1200 gives (int)(100 * 0.25) = 25. Float division
        // means a max of 0 yields infinity or NaN, which the cast turns into Integer.MAX_VALUE or
        // 0. Negative results clamp to 0.
        int progress = (int)(MAX_PROGRESS * ((float)size / max));
        // Only a rise in progress triggers a redraw, and postInvalidate allows calls from a non-UI
        // thread.
        if(progress > mProgress){ //每次更新进度重新绘制提高速度
            postInvalidate();
        }
        mProgress = progress;
        if (mProgress < 0) {
            mProgress = 0;
        }
    }

    /**
     * 加载完成后 view消失的结束动画
     */
    private void startEndAnim(){
        // The scale toward the centre and the fade both run for 500 ms; when they end, the
        // listener hides the view and runs the stored command.
        AnimationSet animOut = new AnimationSet(false);

        ScaleAnimation scale = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f,
                ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(500);
        animOut.addAnimation(scale);
        AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.0f);
        alpha.setDuration(500);
        animOut.addAnimation(alpha);
        startAnimation(animOut);

        animOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setVisibility(GONE);
                if(mAnimEndCommand != null){
                    mAnimEndCommand.execute();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * @see View#onMeasure(int, int)
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both dimensions are forced EXACTLY to the ring size plus padding, ignoring the parent's
        // constraints.
        super.onMeasure(MeasureSpec.makeMeasureSpec(mViewWidth + getPaddingLeft() + getPaddingRight(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mViewHeight + getPaddingTop() + getPaddingBottom(), MeasureSpec.EXACTLY));
    }
    /**
     * 刷新进度的runnable invalidate view
     */
    private class RefreshProgressRunnable implements Runnable {
        @Override
        public void run() {
            // Reschedules itself every 60 ms while loading is unfinished and progress is below
            // mMax. Otherwise it marks loading finished so the loop stops.
            synchronized (NdLoading.this) {
                invalidate();//更新波纹与进度条
                if (!mIsLoadingFinish && mProgress < mMax) {
                    postDelayed(this, INVALIDATE_OFFSET);
                } else {
                    mIsLoadingFinish = true;
                }
            }
        }
    }

    /**
     * Callback run once the closing animation of finishLoading(true, command) ends.
     */
    public interface AnimEndCommand{
        public void execute();
    }
}
