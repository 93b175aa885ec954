/*
 * Draws a two-sided scrolling wave: the source image slides leftwards from a central gap across
 * the left half, while its 180-degree rotated copy slides rightwards across the right half. A
 * TimeChangeRunnable ticks every 50 ms on the main looper and calls move or moveWithVoiceLevel,
 * which advance the offsets in moveForward and invalidate so that onDraw crops and tiles the
 * bitmaps. onMeasure must run first: it records the view size and, through dealWithSrc, scales the
 * source, builds the rotated copy and derives the offset limit and copy count that moving and
 * drawing rely on. Observers get a time report about once per second and one end callback per
 * started animation.
 */
package com.nd.android.social.audiorecorder.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.nd.android.social.audiorecorder.R;
import com.nd.android.social.audiorecorder.util.common.ImageUtils;

/**
 * 播放语音/录制语音动画的shader view
 */
public class CirculateBackgroundView extends View {
    //动画观察者(包括with duration/without duration两种情况)
    public interface IAnimationObserver {
        //动画每隔1秒回调一次时间(有时长时为剩余秒数, 无时长时为已播放秒数)
        void onTimeDes(int time);

        //动画结束
        void onAnimationEnd();
    }

    /**
     * In MODE_START_FULL the first move fast-forwards until both halves are covered;
     * MODE_START_EMPTY lets copies appear one by one and sets mHasExist only once the right side
     * overflows the view.
     */
    public static final int MODE_START_FULL = 0;
    public static final int MODE_START_EMPTY = 1;
    /**
     * Selects the onDraw path: WAVE_TYPE_BITMAP and unknown values draw the plain wave, and
     * WAVE_TYPE_LINE draws nothing.
     */
    public static final int WAVE_TYPE_BITMAP = 10;
    //动画view内部根据音量调整波纹的高度
    public static final int WAVE_TYPE_BITMAP_WITH_VOICE = 11;
    public static final int WAVE_TYPE_LINE = 12;
    /**
     * A level draws the image at level / MAX_VOICE_LEVEL of its height, so level 7 is full height.
     */
    public static final int MAX_VOICE_LEVEL = 7;
    //记录两边点开始的移动偏移
    private static final int ORIGIN_OFFSET = 1;
    /**
     * Default number of pixels added to the offsets on each move, which is each 50 ms tick while
     * animating.
     */
    private static final int SPEED = 15;
    private Bitmap mDrawBitmap;
    //原始Bitmap( 水平滚动时切割其中的一部分放于给定的部分 )
    private Bitmap mSourceBitmap;
    //旋转180度的原始Bitmap
    private Bitmap mSourceBitmapReverse;
    private int mSourceWidth;
    private int mSourceHeight;
    //最多完整显示的条数
    private int mMaxCompleteNum;
    //是否是满屏的
    private boolean mHasExist;
    private int mParentWidth;
    private int mParentHeight;
    //Y轴的偏移量
    private int mYOffset;
    //清屏的标记
    private boolean mClearCanvas;
    //左右两边Bitmap的间距
    private int mGapBtwLeftAndRight;
    //图片整体运动的速度
    private int mSpeed = SPEED;
    //每张图片的 X 轴偏移量
    private int mXOffset = 1;
    /**
     * Largest value mXOffset may reach before the entering piece counts as a complete copy;
     * notifyData sets it to the smaller of the source width and the half width.
     */
    private int mXOffsetLimit;
    /**
     * Running offset used only when the source is wider than a half; it selects the cropped window
     * and wraps by the source width.
     */
    private int mTotalXOffset = mXOffset;
    /**
     * Complete copies drawn on each side; it grows whenever mXOffset wraps and is capped at
     * mMaxCompleteNum.
     */
    private int mDrawnNum = 0;

    public int mWaveType = WAVE_TYPE_BITMAP;
    private int mVoiceLevel = 1;
    private int mMode = MODE_START_FULL;
    /**
     * True from a start call until endAnimation; it blocks double starts and repeated end
     * callbacks.
     */
    private boolean mMovingFlag;

    public IAnimationObserver mAnimationObserver;
    public IOnAnimationClickListener mOnClickListener;
    public IGetVoiceLevelListener mGetVoiceLevelListener;

    private TimeChangeRunnable mTimeChangeRunnable;

    /**
     * Self-reposting main-thread tick: each run advances the wave and reports time, and once a set
     * duration has passed it calls endAnimation and returns without rescheduling.
     */
    private class TimeChangeRunnable implements Runnable {
        private static final int DELAYED = 50;
        private boolean isStart;
        private Handler mHandler;
        private int mDurationInMilli;
        private long mStarTime;
        private long mLaseUpdataTime;

        private TimeChangeRunnable() {
            mHandler = new Handler(Looper.getMainLooper());
        }

        @Override
        public void run() {
            // stop clears isStart, so a run that was already queued does nothing and does not
            // repost.
            if (isStart) {
                int playTime = (int) (SystemClock.elapsedRealtime() - mStarTime);
                //有动画时长的动画
                if (mDurationInMilli > 0) {
                    if (playTime >= mDurationInMilli) {
                        //动画播放结束,开始结束操作
                        endAnimation();
                        return;
                    } else {
                        int timeDifference = mDurationInMilli - playTime;

                        //设置动画移动
                        if (mWaveType == WAVE_TYPE_BITMAP_WITH_VOICE
                                && mGetVoiceLevelListener != null) {
                            moveWithVoiceLevel(mGetVoiceLevelListener.getVoiceLevel());
                        } else {
                            move();
                        }

                        //每隔1秒更新一次时间
                        if (mAnimationObserver != null && playTime - mLaseUpdataTime > 1000) {
                            mLaseUpdataTime = playTime;
                            mAnimationObserver.onTimeDes(timeDifference / 1000);
                        }
                    }
                } else {
                    // 无时长的移动
                    if (mWaveType == WAVE_TYPE_BITMAP_WITH_VOICE
                            && mGetVoiceLevelListener != null) {
                        moveWithVoiceLevel(mGetVoiceLevelListener.getVoiceLevel());
                    } else {
                        move();
                    }
                    //每隔1秒更新一次时间
                    if (mAnimationObserver != null && playTime - mLaseUpdataTime > 1000) {
                        mLaseUpdataTime = playTime;
                        mAnimationObserver.onTimeDes(playTime / 1000);
                    }
                }

                // Reached only while running; the ending branch returns before this, so the loop
                // stops there.
                mHandler.postDelayed(this, DELAYED);
            }
        }

        public void start(int durationInMilli) {
            // Restarting removes the pending callback first, so a second loop is not queued on the
            // handler.
            if (isStart) {
                stop();
            }
            mDurationInMilli = durationInMilli;
            mStarTime = SystemClock.elapsedRealtime();
            mLaseUpdataTime = 0;
            isStart = true;
            mHandler.postDelayed(this, DELAYED);
        }

        public void stop() {
            isStart = false;
            mHandler.removeCallbacks(this);
        }
    }

    public CirculateBackgroundView(Context context) {
        this(context, null);
    }

    public CirculateBackgroundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirculateBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTimeChangeRunnable = new TimeChangeRunnable();
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CirculateBackgroundView);
        Drawable srcDrawable = typedArray.getDrawable(R.styleable.CirculateBackgroundView_ar_cbv_src);
        typedArray.recycle();

        if (srcDrawable != null) {
            // The attribute drawable is cast to BitmapDrawable; without the attribute the default
            // resource is decoded instead.
            mSourceBitmap = ((BitmapDrawable) srcDrawable).getBitmap();
        }

        if (mSourceBitmap == null) {
            mSourceBitmap = BitmapFactory.decodeResource(context.getResources(),
                    R.drawable.social_weibo_voice_input_left);
        }

        // These sizes are provisional; dealWithSrc may rescale the bitmap once the view is
        // measured.
        mSourceWidth = mSourceBitmap.getWidth();
        mSourceHeight = mSourceBitmap.getHeight();
    }

    public void setCirculateSrc(Context context, int resId) {
        // A failed decode keeps the current source; a new bitmap goes through the same scaling,
        // rotation and limit refresh as in onMeasure.
        Bitmap srcBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (srcBitmap != null) {
            mSourceBitmap = srcBitmap;
            dealWithSrc();
        }
    }

    /**
     * 设置左右两边 View 的间距
     */
    public void setGapBtwLeftAndRight(final int gapWidth) {
        ViewTreeObserver observer = getViewTreeObserver();
        // The check waits for the pre-draw pass so mParentWidth is measured. A valid gap keeps the
        // listener, so it runs again before every draw; an invalid gap removes it.
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                if (gapWidth < 0) {
                    Log.w("CirculateBackgroundView", "gapWidth can't be smaller than 0");
                    getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }

                if (gapWidth >= mParentWidth) {
                    Log.w("CirculateBackgroundView", "gapWidth must be small than the width of this view");
                    getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }

                // notifyData then recomputes the half width, mXOffsetLimit and the copy count from
                // the new gap.
                mGapBtwLeftAndRight = gapWidth;
                notifyData();
                return true;
            }
        });
    }

    /**
     * 设置动画的移动速度
     */
    public void setSpeed(final int speed) {
        ViewTreeObserver observer = getViewTreeObserver();
        // This listener is never removed and is rechecked before every draw; a speed is accepted
        // only if positive and below mXOffsetLimit, which is 0 until notifyData first runs.
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {
                if (speed > 0 && speed < mXOffsetLimit) {
                    mSpeed = speed;
                    notifyData();
                }
                return true;
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the handler loop so it does not keep posting after the view leaves the window.
        endAnimation();
    }

    /**
     * 结束动画
     */
    public void endAnimation() {
        // The flag check makes repeated calls no-ops, so onAnimationEnd fires once per started
        // animation.
        if (mMovingFlag) {
            mMovingFlag = false;
            mTimeChangeRunnable.stop();
            if (mAnimationObserver != null) {
                mAnimationObserver.onAnimationEnd();
            }
        }
    }

    /**
     * 开始有时长的动画(自动停止)
     *
     * @param durationInMilli 动画播放的总时长
     */
    public void startAnimation(int durationInMilli) {
        // A zero duration means the open-ended mode to the runnable, so it is rejected here.
        if (durationInMilli <= 0) {
            Log.w("CirculationBackground", "动画时长必须大于0");
            return;
        }

        // Calls made while an animation runs are ignored, and the running duration is not changed.
        if (!mMovingFlag) {
            mMovingFlag = true;
            mTimeChangeRunnable.start(durationInMilli);
        }
    }

    /**
     * 开始无时长动画(需手动停止)
     */
    public void startAnimation() {
        if (!mMovingFlag) {
            mMovingFlag = true;
            mTimeChangeRunnable.start(0);
        }
    }

    public void move() {
        move(MODE_START_FULL, false);
    }

    public void moveWithVoiceLevel(int voiceLevel) {
        moveWithVoiceLevel(MODE_START_FULL, voiceLevel, false);
    }

    public void move(int mode, boolean clearCanvas) {
        mMode = mode;
        // With clearCanvas true the next draw wipes the canvas and resets the fill state, offsets
        // and copy count.
        mClearCanvas = clearCanvas;
        moveForward();
        //满屏后相当于跑马灯
        if (mMode == MODE_START_FULL && !mHasExist) {
            setFullScreen();
        }
        invalidate();
    }

    public void moveWithVoiceLevel(int mode, int voiceLevel, boolean clearCanvas) {
        // Out-of-range levels count as the maximum, e.g. 0 or 9 become 7.
        mVoiceLevel = (voiceLevel < 1 || voiceLevel > MAX_VOICE_LEVEL) ? MAX_VOICE_LEVEL : voiceLevel;
        move(mode, clearCanvas);
    }

    public void setAnimationObserver(IAnimationObserver animationObserver) {
        mAnimationObserver = animationObserver;
    }

    public void setWaveType(int waveType) {
        mWaveType = waveType;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        switch (mWaveType) {
            case WAVE_TYPE_BITMAP:
                drawBitmapWave(canvas, mSourceBitmap, mSourceBitmapReverse);
                break;
            case WAVE_TYPE_BITMAP_WITH_VOICE:
                drawBitmapWaveWithVoice(canvas);
                break;
            case WAVE_TYPE_LINE:
                break;
            default:
                drawBitmapWave(canvas, mSourceBitmap, mSourceBitmapReverse);
                break;
        }
    }

    private void drawBitmapWave(Canvas canvas, Bitmap sourceBitmap, Bitmap sourceBitmapReverse) {
        int tempSourceHeight = sourceBitmap.getHeight();
        // The height comes from the bitmap passed in, so voice-scaled images stay vertically
        // centred.
        int tempYOffset = getMeasuredHeight() / 2 - tempSourceHeight / 2;

        if (mClearCanvas) {
            mHasExist = false;
            mDrawnNum = 0;
            mXOffset = ORIGIN_OFFSET;
            Paint paint = new Paint();
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            canvas.drawPaint(paint);
        } else {
            //左侧移动方向,第一个显示的bitmap向左偏移量
            int newLeftAnchor = mParentWidth / 2 - mGapBtwLeftAndRight / 2 - mXOffset;
            //右侧移动方向,第一个显示的bitmap向右偏移量
            int newRightAnchor = mParentWidth / 2 + mGapBtwLeftAndRight / 2;
            //从无到有过程中判断是否已铺满右侧
            if (mMode == MODE_START_EMPTY
                    && newRightAnchor + mXOffset + mDrawnNum * mSourceWidth > mParentWidth) {
                mHasExist = true;
            }

            // Example: width 400 and gap 40 give a half of 180; at mXOffset 16 the left anchor is
            // 164 and the right anchor 220.
            int usableWidth = mParentWidth / 2 - mGapBtwLeftAndRight / 2;

            //如果显示区<图片本身则显示一半 一半移一半拼接
            if (mSourceWidth > usableWidth) {
                //图片尚未完全进入显示区
                if (mTotalXOffset <= usableWidth) {
                    // Wide-source mode: while the first pass enters, only the image's first
                    // mXOffset columns are drawn, set against the gap.
                    mDrawBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, mXOffset, tempSourceHeight);
                    canvas.drawBitmap(mDrawBitmap, usableWidth - mXOffset, tempYOffset, null);
                } else if (usableWidth < mTotalXOffset && mTotalXOffset <= mSourceWidth) {
                    // A window of usable width ending at column mTotalXOffset; with source 300,
                    // half 180 and total 250, columns 70 to 250 are drawn at x 0.
                    mDrawBitmap = Bitmap.createBitmap(sourceBitmap, mTotalXOffset - usableWidth, 0, usableWidth, tempSourceHeight);
                    canvas.drawBitmap(mDrawBitmap, 0, tempYOffset, null);
                } else if (mSourceWidth < mTotalXOffset && mTotalXOffset < mSourceWidth + usableWidth) {
                    //源图片正序,只显示部分
                    mDrawBitmap = Bitmap.createBitmap(sourceBitmap, mTotalXOffset - usableWidth, 0, mSourceWidth - mTotalXOffset + usableWidth, tempSourceHeight);
                    // Wrap case: at total 350 the tail from column 170 (130 px) is drawn at 0 and
                    // the image's first 50 columns follow at 130, filling 180 px.
                    canvas.drawBitmap(mDrawBitmap, 0, tempYOffset, null);
                    mDrawBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, mTotalXOffset - mSourceWidth, tempSourceHeight);
                    canvas.drawBitmap(mDrawBitmap, mSourceWidth - mTotalXOffset + usableWidth, tempYOffset, null);
                }

                if (mTotalXOffset <= usableWidth) {
                    // The right side mirrors the left with the rotated bitmap, so its crops are
                    // taken from that bitmap's right end.
                    mDrawBitmap = Bitmap.createBitmap(sourceBitmapReverse, mSourceWidth - mXOffset, 0, mXOffset, tempSourceHeight);
                    canvas.drawBitmap(mDrawBitmap, newRightAnchor, tempYOffset, null);
                } else if (usableWidth < mTotalXOffset && mTotalXOffset <= mSourceWidth) {
                    mDrawBitmap = Bitmap.createBitmap(sourceBitmapReverse, mSourceWidth - mTotalXOffset, 0, usableWidth, tempSourceHeight);
                    canvas.drawBitmap(mDrawBitmap, newRightAnchor, tempYOffset, null);
                } else if (mSourceWidth < mTotalXOffset && mTotalXOffset <= mSourceWidth + usableWidth) {
                    //源图片倒序,只显示部分
                    mDrawBitmap = Bitmap.createBitmap(sourceBitmapReverse, mSourceWidth * 2 - mTotalXOffset, 0, mTotalXOffset - mSourceWidth, tempSourceHeight);
                    canvas.drawBitmap(mDrawBitmap, newRightAnchor, tempYOffset, null);
                    mDrawBitmap = Bitmap.createBitmap(sourceBitmapReverse, 0, 0, usableWidth - mTotalXOffset + mSourceWidth, tempSourceHeight);
                    canvas.drawBitmap(mDrawBitmap, mTotalXOffset + newRightAnchor - mSourceWidth, tempYOffset, null);
                }
            } else {
                // Tile mode, where the source fits in a half: complete copies are stepped
                // leftwards from the anchor, and only those starting right of x 0 are drawn and
                // counted.
                int maxNumLeftWhenOut = 0;
                //绘制左侧完整的
                for (int i = 1; i <= mDrawnNum; i++) {
                    //绘制未超出View的完整图片
                    if (newLeftAnchor - mSourceWidth * i > 0) {
                        maxNumLeftWhenOut++;
                        canvas.drawBitmap(sourceBitmap, newLeftAnchor - mSourceWidth * i, tempYOffset, null);
                    }
                }
                //绘制左侧即将显示的
                mDrawBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, mXOffset, tempSourceHeight);
                // The entering piece is the image's first mXOffset columns, and it grows from the
                // gap as mXOffset rises.
                canvas.drawBitmap(mDrawBitmap, newLeftAnchor, tempYOffset, null);

                //绘制左侧超出左边界的
                if (newLeftAnchor - mSourceWidth * (maxNumLeftWhenOut + 1) < 0 && mHasExist) {
                    //最左边部分显示的长度
                    int leftestWidth = mSourceWidth + (newLeftAnchor - mSourceWidth * (maxNumLeftWhenOut + 1));
                    // Example: anchor 164, width 50, copies at 114, 64 and 14; the next would
                    // start at -36, so its right 14 px (from column 36) are drawn at 0 and meet
                    // the copy at 14.
                    Bitmap leftestBitmap = Bitmap.createBitmap(sourceBitmap, mSourceWidth - leftestWidth, 0,
                            leftestWidth, tempSourceHeight);
                    canvas.drawBitmap(leftestBitmap, 0, tempYOffset, null);

                    if (!leftestBitmap.isRecycled()) {
                        leftestBitmap.recycle();
                    }
                }

                int maxNumRightWhenOut = 0;
                //绘制右侧完整的
                for (int i = 1; i <= mDrawnNum; i++) {
                    //绘制未超出View的完整图片
                    if (newRightAnchor + mXOffset + mSourceWidth * i <= mParentWidth) {
                        maxNumRightWhenOut++;
                        // Right copies start just after the entering piece, at the anchor plus
                        // mXOffset.
                        canvas.drawBitmap(sourceBitmapReverse,
                                newRightAnchor + mXOffset + mSourceWidth * (i - 1),
                                tempYOffset, null);
                    }
                }
                //绘制右侧即将显示的
                mDrawBitmap = Bitmap.createBitmap(sourceBitmapReverse, mSourceWidth - mXOffset, 0, mXOffset, tempSourceHeight);
                // The entering piece here is the rotated image's last mXOffset columns.
                canvas.drawBitmap(mDrawBitmap, newRightAnchor, tempYOffset, null);

                //绘制右侧超出右边界的
                if (newRightAnchor + mXOffset + mSourceWidth * (maxNumRightWhenOut + 1) > mParentWidth && mHasExist) {
                    //最右边部分显示的长度
                    int rightestWidth = mSourceWidth - (newRightAnchor + mXOffset + mSourceWidth * (maxNumRightWhenOut + 1) - mParentWidth);
                    // Example: view 400, anchor 220, mXOffset 16, width 50: copies at 236, 286 and
                    // 336 end at 386; a fourth would end at 436, so its first 14 px are drawn at
                    // 386.
                    Bitmap rightestBitmap = Bitmap.createBitmap(sourceBitmapReverse, 0, 0, rightestWidth, tempSourceHeight);
                    canvas.drawBitmap(rightestBitmap, mParentWidth - rightestWidth, tempYOffset, null);

                    if (!rightestBitmap.isRecycled()) {
                        rightestBitmap.recycle();
                    }
                }
            }

            // Each frame creates new crops, and the last one is recycled here unless it is a
            // source bitmap itself. Earlier crops in the same frame are replaced without recycling.
            if (!mDrawBitmap.isRecycled() && mDrawBitmap != sourceBitmap
                    && mDrawBitmap != sourceBitmapReverse) {
                mDrawBitmap.recycle();
            }
        }
    }

    private void drawBitmapWaveWithVoice(Canvas canvas) {
        // Each frame builds two height-scaled bitmaps and recycles them after drawing; a 70 px
        // high source at level 3 is drawn 30 px high.
        Bitmap sourceBitmap = getBitmapWithVoiceLevel(mSourceBitmap);
        Bitmap sourceBitmapReverse = getBitmapWithVoiceLevel(mSourceBitmapReverse);
        drawBitmapWave(canvas, sourceBitmap, sourceBitmapReverse);

        if (!sourceBitmap.isRecycled()) {
            sourceBitmap.recycle();
        }

        if (!sourceBitmapReverse.isRecycled()) {
            sourceBitmapReverse.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Runs on every measure pass, so a size change rescales the source and refreshes the
        // limits.
        mParentWidth = getMeasuredWidth();
        mParentHeight = getMeasuredHeight();
        mYOffset = getMeasuredHeight() / 2 - mSourceHeight / 2;
        dealWithSrc();
    }

    private void moveForward() {
        // Example: speed 15, limit 50: mXOffset goes 1, 16, 31, 46, 61, and at 61 it resets to 1
        // and one more copy counts as complete.
        mXOffset += mSpeed;

        int usableWidth = mParentWidth / 2 - mGapBtwLeftAndRight / 2;

        //原本图片显示方式是局部拼接
        if (mSourceWidth > usableWidth) {
            //累加总偏移量
            mTotalXOffset += mSpeed;
            //从头再来
            if (mTotalXOffset >= mSourceWidth + usableWidth) {
                // With source 300 and half 180, reaching 480 drops the offset back to 180, so the
                // cycle repeats every source width.
                mTotalXOffset -= mSourceWidth;
            }
        }

        if (mXOffset > mXOffsetLimit) {
            mXOffset = ORIGIN_OFFSET;
            mDrawnNum++;

            if (mDrawnNum > mMaxCompleteNum) {
                mDrawnNum = mMaxCompleteNum;
            }
        }
    }

    private void setFullScreen() {
        // Fast-forward: a wide source bumps mTotalXOffset in speed steps up to the half width; in
        // tile mode moveForward repeats recursively until the outer right copy passes the view
        // width.
        int usableWidth = mParentWidth / 2 - mGapBtwLeftAndRight / 2;
        if (mSourceWidth > usableWidth) {
            while (mTotalXOffset < usableWidth) {
                mTotalXOffset += mSpeed;
            }
            mHasExist = true;
        } else {
            if (mParentWidth / 2 + mGapBtwLeftAndRight / 2 + mXOffset
                    + mDrawnNum * mSourceWidth > mParentWidth) {
                mHasExist = true;
            } else {
                moveForward();
                setFullScreen();
            }
        }
    }

    private void setSrcData() {
        mSourceWidth = mSourceBitmap.getWidth();
        mSourceHeight = mSourceBitmap.getHeight();

        notifyData();
    }

    private void updateMaxCompleteNum() {
        // Whole copies fitting in a half, e.g. 180 / 50 = 3.
        mMaxCompleteNum = (mParentWidth / 2 - mGapBtwLeftAndRight / 2) / mSourceWidth;

        // maxOffset is the largest mXOffset reached before a reset: limit 50 and speed 15 give (50
        // - 1) / 15 = 3 steps, so 46. One more copy is allowed only if that piece plus all copies
        // stay inside the view; for view 400 and gap 40, 200 + 46 + 20 + 150 = 416, so the count
        // stays 3.
        int maxOffsetCount = (mXOffsetLimit - ORIGIN_OFFSET) / mSpeed;
        int maxOffset = mSpeed * maxOffsetCount + ORIGIN_OFFSET;

        if (mSourceWidth <= (mParentWidth / 2 - mGapBtwLeftAndRight / 2)
                && mParentWidth / 2 + maxOffset + mGapBtwLeftAndRight / 2
                + mMaxCompleteNum * mSourceWidth < mParentWidth) {
            mMaxCompleteNum++;
        }
    }

    private void notifyData() {
        int widthOfHalf = mParentWidth / 2 - mGapBtwLeftAndRight / 2;

        // For a source wider than a half the limit is the half width, e.g. 180 for a 300 px
        // source.
        mXOffsetLimit = mSourceWidth <= widthOfHalf ? mSourceWidth : widthOfHalf;

        updateMaxCompleteNum();
    }

    private void dealWithSrc() {
        if (mSourceBitmap.getHeight() > mParentHeight) {
            // Only shrinks, and keeps the aspect ratio: a 120x80 image in a 40 px high view
            // becomes 60x40.
            int scaledWidth = mSourceBitmap.getWidth() * mParentHeight / mSourceBitmap.getHeight();
            mSourceBitmap = ImageUtils.zoomBitmap(mSourceBitmap, scaledWidth, mParentHeight);
        }

        // The rotated copy is rebuilt from the possibly scaled source each time this runs.
        mSourceBitmapReverse = ImageUtils.rotateBitmapNotRecycle(mSourceBitmap, 180);
        setSrcData();
    }

    private Bitmap getBitmapWithVoiceLevel(Bitmap source) {
        // Works on a mutable copy and recycles it after scaling, leaving only the returned bitmap,
        // which the caller recycles.
        Bitmap sourceBitmapCopy = source.copy(source.getConfig(), true);
        int scaledHeight = sourceBitmapCopy.getHeight() * mVoiceLevel / MAX_VOICE_LEVEL;
        Bitmap sourceBitmap = ImageUtils.zoomBitmap(sourceBitmapCopy,
                sourceBitmapCopy.getWidth(), scaledHeight);

        if (!sourceBitmapCopy.isRecycled()) {
            sourceBitmapCopy.recycle();
        }

        return sourceBitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch event is consumed; only ACTION_UP reaches the listener, and its return value
        // is used.
        if (mOnClickListener != null && event.getAction() == MotionEvent.ACTION_UP) {
            return mOnClickListener.onClick(this);
        } else {
            return true;
        }
    }

    public interface IOnAnimationClickListener {
        boolean onClick(CirculateBackgroundView view);
    }

    /**
     * Polled once per 50 ms tick while the wave type is WAVE_TYPE_BITMAP_WITH_VOICE.
     */
    public interface IGetVoiceLevelListener {
        //音量等级的有效范围为1～7级, 超出范围按7级处理
        int getVoiceLevel();
    }

    public void setOnAnimationClickListener(IOnAnimationClickListener listener) {
        mOnClickListener = listener;
    }

    public void setGetVoiceLevelListener(IGetVoiceLevelListener listener) {
        mGetVoiceLevelListener = listener;
    }
}
