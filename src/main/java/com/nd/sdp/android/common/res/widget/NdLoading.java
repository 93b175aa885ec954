/*
 * Draws a loading indicator from three bitmaps: a ring image turned 10 degrees per frame, and,
 * centred inside it, a background image over which a foreground image shows below a moving
 * sine-wave edge whose level rises with progress. reStartLoading resets the state and posts
 * RefreshProgressRunnable, which invalidates every 60 ms and so drives onDraw. In onDraw,
 * calculateWave shifts a precomputed sine table by a rotated copy and builds the clip path.
 * updateProgress raises the water level, and finishLoading stops the refresh loop and hides the
 * view, optionally after a shrink-and-fade animation. Bitmaps are recycled on detach and decoded
 * again on attach.
 */
package com.nd.sdp.android.common.res.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import com.nd.sdp.android.common.res.R;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 水波纹加载控件
 */
public class NdLoading extends View {

    /**
     * X轴每次偏移量，左移
     */
    private static final int TRANSLATE_X_SPEED = 4;
    /**
     * 水波拉伸系数(水波高度)
     */
    private static final float STRETCH_FACTOR_A = 3;
    /**
     * 水波y轴初始位置
     */
    private static final int OFFSET_Y = 0;

    /**
     * 最大进度
     */
    private static final int MAX_PROGRESS = 100;

    /**
     * 控件视图宽度
     */
    private int mViewWidth;

    /**
     * 控件视图高度
     */
    private int mViewHeight;

    /**
     * 绘制波纹控件画布宽度
     */
    private int mCenterCanvasWidth;
    /**
     * 波纹上下偏移中心位置
     */
    private int mWaterHeight;


    /**
     * 绘制波纹控件画布高度
     */
    private int mCenterCanvasHeight;


    /**
     * 水波圆框位图资源id
     */
    @DrawableRes
    private int mCircleProgressResId = R.drawable.general_loading_nd_circle;

    /**
     * NdLoading背景
     */
    @DrawableRes
    private int mNdBackgroundResId = R.drawable.general_loading_nd_surface;

    /**
     * 画笔
     */
    private Paint mPaint;

    /**
     * 当前进度
     */
    private int mProgress = 0;

    /**
     * 最大进度
     */
    private int mMax = MAX_PROGRESS;

    /**
     * 水波起伏范围取样X座标的偏移量
     */
    private int mWaveXOffset;

    /**
     * 水波起伏范围取样X坐标每次左移的距离、右移速度
     */
    private int mWaveXOffsetSpeed;

    /**
     * 水波波纹Y轴选取点和波宽比值
     */
    private float mCycleFactorW;

    /**
     * 水波波纹Y轴截取点数组
     */
    private float[] mYPositions;

    /**
     * 控件i/o界面控件水波前景资源
     */
    @DrawableRes
    private int mNdForegroundResId = R.drawable.general_loading_nd_content;

    /**
     * 控件 i/o界面控件水波前景位图底图
     */
    private Bitmap mNdForegroundBitmap;

    /**
     * 绘制中间画布平移距离
     */
    private int mXCanvasTranslate = 0;
    /**
     * Vertical counterpart of mXCanvasTranslate: half the difference between ring and foreground
     * heights, set in initView.
     */
    private int mYCanvasTranslate = 0;

    private Bitmap mNdBackgroundBitmap; // NdLoading背景图片

    /**
     * Its size sets the measured size of the view and the pivot of the rotation in onDraw.
     */
    private Bitmap mCircleProgressBitmap; // loading外圈进度图片

    /**
     * 用来计算的临时数组
     */
    private float[] mResetYPositions;

    /**
     * 用来抗锯齿
     */
    private DrawFilter mDrawFilter;


    /**
     * 动画结束后运行命令
     */
    public interface AnimEndCommand {
        /**
         * Run from onAnimationEnd after the dismiss animation; finishLoading without animation
         * stores the command but never calls it.
         */
        void execute();
    }

    private AnimEndCommand mAnimEndCommand;

    /**
     * 定时刷新界面，直到加载结束或进度已满
     */
    private class RefreshProgressRunnable implements Runnable {

        private RefreshProgressRunnable() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void run() {
            // Locks on the view. While loading is unfinished and progress is below mMax, the
            // runnable reposts itself every INVALIDATE_OFFSET ms, so one post from reStartLoading
            // keeps frames coming. Once it sees the finish flag or full progress it stops
            // reposting and sets mIsLoadingFinish, which lets startLoading start it again.
            synchronized (NdLoading.this) {
                invalidate();
                if (!mIsLoadingFinish && mProgress < mMax) {
                    postDelayed(this, INVALIDATE_OFFSET);
                } else {
                    //结束动画
                    mIsLoadingFinish = true;
                }
            }
        }
    }

    /**
     * Frame interval in milliseconds; at 10 degrees per frame the ring turns once in 36 frames,
     * about 2.16 s.
     */
    private static final int INVALIDATE_OFFSET = 60;

    /**
     * 进度调控
     */
    private int mProgressUpdateOffset = 5;
    RefreshProgressRunnable refreshProgressRunnable;

    public NdLoading(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NdLoading(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NdLoading(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttr(context, attrs, defStyle);
    }

    /**
     * Only attributes actually set in XML are decoded here; any bitmap still null afterwards is
     * decoded from its default resource id in initView, so each image is decoded once.
     */
    private void initAttr(Context context, AttributeSet attrs, int defStyle) {
        final TypedArray a = context
                .obtainStyledAttributes(attrs,
                        R.styleable.NdLoading, defStyle, 0);
        Resources res = getResources();

        // Retrieve the values from the TypedArray and store into
        // fields of this class.
        int type;
        final int N = a.getIndexCount();
        if (N > 0) {
            for (int i = 0; i < N; ++i) {
                type = a.getIndex(i);
                if (type == R.styleable.NdLoading_circleProgress) {
                    mCircleProgressResId = a.getResourceId(type, R.drawable.general_loading_nd_circle);
                    mCircleProgressBitmap = CommonSkinUtils.decodeResource(res, mCircleProgressResId);
                } else if (type == R.styleable.NdLoading_ndBackground) {
                    mNdBackgroundResId = a.getResourceId(type, R.drawable.general_loading_nd_surface);
                    mNdBackgroundBitmap = CommonSkinUtils.decodeResource(res, mNdBackgroundResId);
                } else if (type == R.styleable.NdLoading_ndForegroundBitmap) {
                    mNdForegroundResId = a.getResourceId(type, R.drawable.general_loading_nd_content);
                    mNdForegroundBitmap = CommonSkinUtils.decodeResource(res, mNdForegroundResId);
                }
            }
        }

        a.recycle();

        initView();
    }

    /**
     * 初始化需要的属性以及资源
     */
    private void initView() {
        Resources res = getResources();
        if (mCircleProgressBitmap == null) {
            mCircleProgressBitmap = CommonSkinUtils.decodeResource(res, mCircleProgressResId);
        }
        if (mNdBackgroundBitmap == null) {
            mNdBackgroundBitmap = CommonSkinUtils.decodeResource(res, mNdBackgroundResId);
        }
        if (mNdForegroundBitmap == null) {
            mNdForegroundBitmap = CommonSkinUtils.decodeResource(res, mNdForegroundResId);

        }
        // The ring bitmap alone fixes the view's size (see onMeasure), and the foreground bitmap
        // fixes the wave area; e.g. a 120 px ring around an 80 px foreground gives translates of
        // 20 px.
        mViewWidth = mCircleProgressBitmap.getWidth();
        mViewHeight = mCircleProgressBitmap.getHeight();
        mCenterCanvasWidth = mNdForegroundBitmap.getWidth();
        mCenterCanvasHeight = mNdForegroundBitmap.getHeight();
        mXCanvasTranslate = (mViewWidth - mCenterCanvasWidth) / 2;
        mYCanvasTranslate = (mViewHeight - mCenterCanvasHeight) / 2;

        mPaint = new Paint();
        mPaint.setAntiAlias(true); // 设置抗锯齿

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.GREEN);
        // Applied to the canvas in onDraw so the rotated ring and the clipped foreground are drawn
        // with anti-aliasing and bitmap filtering.
        mDrawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG
                | Paint.FILTER_BITMAP_FLAG);
        initWave();
    }

    /**
     * 初始化波纹
     */
    private void initWave() {
        // Builds one full sine period across the wave width: with a width of 100, mCycleFactorW is
        // 2π/100 and entry i is 3·sin(2πi/100), ranging from -3 to 3 px. Both arrays have one
        // entry per pixel column, which calculatePositionY relies on.
        mYPositions = new float[mCenterCanvasWidth];
        mResetYPositions = new float[mCenterCanvasWidth];
        mCycleFactorW = (float) (2 * Math.PI / mCenterCanvasWidth);
        // Y = Asin(wx+b)+h ，这里的A振幅越大，波形越高，w影响周期，周期T=(2*PI)/w; b 是平移量,这里平移量为0px,h为OFFSET_Y
        for (int i = 0; i < mCenterCanvasWidth; i++) {
            mYPositions[i] = OFFSET_Y + (float) (STRETCH_FACTOR_A * Math.sin(mCycleFactorW * i));
        }
        this.mWaveXOffsetSpeed = TRANSLATE_X_SPEED;

    }

    /**
     * 计算当前位置
     */
    private void calculatePositionY() {

        // Rotates the table left by mWaveXOffset into mResetYPositions; with width 100 and offset
        // 4, entries 4..99 land at 0..95 and entries 0..3 at 96..99. The offset must stay below
        // the width, which calculateWave keeps by wrapping it.
        int leftSpace = mYPositions.length - mWaveXOffset;

        System.arraycopy(mYPositions, mWaveXOffset, mResetYPositions, 0, leftSpace);

        System.arraycopy(mYPositions, 0, mResetYPositions, leftSpace, mWaveXOffset);

    }

    /**
     * 计算水波纹
     */
    private Path calculateWave() {
        calculatePositionY();
        // 波纹上下位置，计算进度所在比率的高度
        mWaterHeight = (int) (mCenterCanvasHeight * mProgress / mMax + STRETCH_FACTOR_A);

        Path mWavePath = new Path();
        float firstY = 0;
        for (int i = 0; i < mCenterCanvasWidth; i++) {
            // Canvas y grows downward, so subtracting the level from the height raises the line:
            // with height 80 and level 43 the edge lies between y 34 and 40.
            float y = mCenterCanvasHeight - mResetYPositions[i] - mWaterHeight;
            if (i == 0) {
                firstY = y;
                mWavePath.moveTo(i, y);
            } else {
                mWavePath.lineTo(i, y);
            }

        }
        // 闭合图形，绘制矩形Path
        mWavePath.lineTo(mCenterCanvasWidth, mCenterCanvasHeight);
        mWavePath.lineTo(0, mCenterCanvasHeight);
        mWavePath.lineTo(0, firstY);

        // 每次循环要偏移的距离
        mWaveXOffset += mWaveXOffsetSpeed;
        // 是否需要从头循环
        if (mWaveXOffset >= mCenterCanvasWidth) {
            // Wraps to the start rather than carrying the remainder, e.g. with width 98 an offset
            // of 96 + 4 = 100 becomes 0, not 2.
            mWaveXOffset = 0;
        }
        return mWavePath;
    }

    /**
     * Ring rotation in degrees, advanced by 10 per onDraw call and reset to 0 by init.
     */
    private float mRotateDegrees = 0;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Any exception while drawing is printed and the rest of that frame skipped, so it does
        // not propagate out of onDraw.
        try {
            canvas.setDrawFilter(mDrawFilter);
            canvas.translate(getPaddingLeft(), getPaddingTop());

            canvas.save();
            // Rotation is about the ring bitmap's centre and limited to the ring by save/restore;
            // going from 350 to 360 trips the check and resets to 0.
            canvas.rotate(mRotateDegrees, mViewWidth / 2, mViewHeight / 2);
            mRotateDegrees += 10;
            if (mRotateDegrees > 359) {
                mRotateDegrees = 0;
            }
            canvas.drawBitmap(mCircleProgressBitmap, 0, 0, mPaint);
            canvas.restore();

            // Background and foreground are drawn at the centring offset, on top of the padding
            // translate; calculateWave also advances the wave, so each frame moves it 4 px.
            canvas.translate(mXCanvasTranslate, mYCanvasTranslate);
            canvas.drawBitmap(mNdBackgroundBitmap, 0, 0, mPaint);
            canvas.save();
            //水波路径
            Path wavePath = calculateWave();
            // Only the part of the foreground below the wave edge, down to the bottom of the
            // image, is drawn over the background.
            canvas.clipPath(wavePath);
            // 显示前景色 水波纹
            canvas.drawBitmap(mNdForegroundBitmap, 0, 0, mPaint);
            canvas.restore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置Loading显示内容，传0则保留原资源
     * @param progressBitmap loading进度图片
     * @param backgroundBitmap loading背景图片
     * @param foregroundBitmap loading水波前景图片
     */
    public void setLoadingImage(@DrawableRes int progressBitmap, @DrawableRes int backgroundBitmap,
                                @DrawableRes int foregroundBitmap) {
        // Each image is handled separately: 0 keeps the current id but still decodes it again, and
        // a missing resource leaves that slot's previous bitmap while the new id stays stored.
        // initView then recomputes sizes, offsets and the wave tables from the resulting bitmaps.
        Resources res = getResources();
        try{
            mCircleProgressResId = progressBitmap == 0 ? mCircleProgressResId : progressBitmap;
            mCircleProgressBitmap = CommonSkinUtils.decodeResource(res, mCircleProgressResId);
        } catch (Resources.NotFoundException e){
            e.printStackTrace();
        }

        try {
            mNdBackgroundResId = backgroundBitmap == 0 ? mNdBackgroundResId : backgroundBitmap;
            mNdBackgroundBitmap = CommonSkinUtils.decodeResource(res, mNdBackgroundResId);
        } catch (Resources.NotFoundException e){
            e.printStackTrace();
        }

        try {
            mNdForegroundResId = foregroundBitmap == 0 ? mNdForegroundResId : foregroundBitmap;
            mNdForegroundBitmap = CommonSkinUtils.decodeResource(res, mNdForegroundResId);
        } catch (Resources.NotFoundException e){
            e.printStackTrace();
        }

        initView();
    }

    /**
     * Only starts when no loop is running, so repeated calls while loading do not post a second
     * refresh loop.
     */
    public void startLoading(){
        if(mIsLoadingFinish){
            reStartLoading();
        }
    }

    public void reStartLoading() {
        setVisibility(VISIBLE);
        // Progress, offsets and the finish flag are reset before posting, since the runnable would
        // stop after one frame if it saw the finished flag or full progress.
        init();
        if (refreshProgressRunnable == null){
            refreshProgressRunnable = new RefreshProgressRunnable();
        }
        post(refreshProgressRunnable);
    }

    private boolean mIsLoadingFinish = true;

    public void finishLoading(boolean needAnimDismiss, AnimEndCommand animEndCommand) {
        // Setting the flag makes the refresh loop stop at its next run; without animation the view
        // is hidden at once.
        mIsLoadingFinish = true;
        mAnimEndCommand = animEndCommand;
        if (needAnimDismiss) {
            startEndAnim();
        } else {
            setVisibility(GONE);
        }
    }

    public void updateProgress(long currentSize, long totalSize) {
        // Progress is always scaled to 0..100: 30 of 120 gives 0.25 and progress 25. A totalSize
        // of 0 gives an infinite or NaN ratio, which the int cast turns into Integer.MAX_VALUE or
        // 0. postInvalidate allows calls from any thread; a redraw is requested only when progress
        // grew, and negative values are clamped to 0 afterwards.
        float progress = currentSize / (float) totalSize;
        int oldProgress = mProgress;
        mProgress = (int) (100 * progress);
        if (mProgress > oldProgress) {
            postInvalidate();
        }
        if (mProgress < 0) {
            mProgress = 0;
        }
    }

    private void startEndAnim() {
        AnimationSet set = new AnimationSet(false);
        // Shrinks to nothing about the view's centre while fading out, both over 500 ms; the
        // listener then hides the view and runs mAnimEndCommand.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        set.addAnimation(scaleAnimation);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(500);
        set.addAnimation(alphaAnimation);
        startAnimation(set);
        set.setAnimationListener(new Animation.AnimationListener() {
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

    private void init() {
        // Returns to the empty, unrotated start state; clearing mIsLoadingFinish is what keeps the
        // refresh loop reposting.
        mProgress = 0;
        mWaterHeight = 0;
        mWaveXOffset = 0;
        mRotateDegrees = 0;
        mIsLoadingFinish = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs and demands exactly the ring bitmap size plus
        // padding.
        super.onMeasure(MeasureSpec.makeMeasureSpec(
                mViewWidth + getPaddingLeft() + getPaddingRight(), MeasureSpec.EXACTLY)
                , MeasureSpec.makeMeasureSpec(mViewHeight + getPaddingTop()
                        + getPaddingBottom(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onAttachedToWindow() {
        // Bitmaps recycled in onDetachedFromWindow are decoded again from the stored ids, and
        // initView also rebuilds sizes and wave tables.
        if (mCircleProgressBitmap == null || mNdBackgroundBitmap == null || mNdForegroundBitmap == null){
            initView();
        }
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Each bitmap is set to null after recycling so onAttachedToWindow knows to decode it
        // again.
        if (mCircleProgressBitmap != null) {
            mCircleProgressBitmap.recycle();
            mCircleProgressBitmap = null;
        }
        if (mNdBackgroundBitmap != null) {
            mNdBackgroundBitmap.recycle();
            mNdBackgroundBitmap = null;
        }
        if (mNdForegroundBitmap != null) {
            mNdForegroundBitmap.recycle();
            mNdForegroundBitmap = null;
        }
        if (refreshProgressRunnable != null){
            // Stops the refresh loop so it does not keep posting after detach, and marks loading
            // finished as the loop does when it ends, so startLoading restarts it; reStartLoading
            // creates a new runnable when needed.
            removeCallbacks(refreshProgressRunnable);
            refreshProgressRunnable = null;
            mIsLoadingFinish = true;
        }
        super.onDetachedFromWindow();
    }

    /**
     * True before the first start and after finishLoading, the end of the refresh loop or a
     * detach.
     */
    public boolean isLoadingFinish() {
        return mIsLoadingFinish;
    }
}
