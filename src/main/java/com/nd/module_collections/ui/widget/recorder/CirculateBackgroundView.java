/*
 * Animates copies of a source bitmap that grow outward from a central gap and slide toward the
 * view edges. The left half draws the bitmap as it is, and the right half draws a copy rotated 180
 * degrees. onMeasure fixes the view size, scales and rotates the source, and works out how far one
 * piece may grow and how many whole copies fit in each half. Each step, from move() or from
 * MoveHandler, advances the offsets in moveForward and invalidates; onDraw then crops and places
 * pieces from that state alone. Background runnables post a message to mHandler every 100 ms, so
 * steps and drawing run on the thread that built the view, and mMovingFlag is the stop signal
 * shared with those runnables.
 */
package com.nd.module_collections.ui.widget.recorder;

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
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.nd.module_collections.R;
import com.nd.module_collections.ui.utils.ImageUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;

/** @noinspection FieldCanBeLocal*/
public class CirculateBackgroundView extends View {
	private static final String TAG = "CirculationBackgroundView";

	/**
	 * Offsets restart at 1, not 0, because the growing piece is cut with Bitmap.createBitmap,
	 * which rejects a zero width.
	 */
	private static final int ORIGIN_OFFSET = 1;
	public static final int MODE_START_FULL = 0;
	public static final int MODE_START_EMPTY = 1;

	public static final int WAVE_TYPE_BITMAP = 10;
	public static final int WAVE_TYPE_BITMAP_WITH_VOICE = 11;
	public static final int WAVE_TYPE_LINE = 12;

	/**
	 * The runnables post these codes as the literals 1, 2 and 3, so the values here and there must
	 * stay in step.
	 */
	private static final int MSG_MOVE = 1;
	private static final int MSG_END_MOVE = 2;
	private static final int MSG_MOVE_WITHOUT_DURATION = 3;

	private int mMode = MODE_START_FULL; //0, default, start with full bitmap; 1, start with empty ground
	private boolean mClearCanvas; //0, won't clear; 1, clear

	/**
	 * Package-visible so GapWidthPreDrawListener can reject gaps at least this wide; it stays 0
	 * until the first onMeasure.
	 */
	int mParentWidth;
	private int mParentHeight;
	private int mSourceWidth;
	private int mSourceHeight;

	/**
	 * Pixels added per step; SpeedPreDrawListener only accepts values strictly between 0 and
	 * mXOffsetLimit.
	 */
	int mSpeed = 15;
	/**
	 * Width of the piece currently growing out of the gap; it moves by mSpeed from 1 and restarts
	 * once it passes mXOffsetLimit.
	 */
	private int mXOffset = ORIGIN_OFFSET; //偏移量
	/**
	 * Advanced only when the source is wider than half the view; it is the source column that
	 * currently reaches the gap edge, wrapped so it stays below gapWidthHalf + mSourceWidth.
	 */
	private int mTotalXOffset = mXOffset;
	private int mYOffset;
	/**
	 * Empty width kept at the centre; each half gives up half of it, so it is 0 until a gap is
	 * applied.
	 */
	int mGapBtwLeftAndRight;
	int mXOffsetLimit; //bitmap的宽度 < parentWidth / 2, 取值为bitmap的宽度；bitmap的宽度 > parentWidth / 2, 取值为parentWidth / 2
	private int mDrawnNum = 0;//总共填满view画布的左半部、右半部的bitmap的次数总和
	private int mMaxCompleteNum; //能够完整放进去的图片数量
	private boolean mHasExist; //if it's full, has exist an incomplete picture

	/**
	 * Read by the move runnables on their own threads; clearing it ends their loop.
	 */
	boolean mMovingFlag; //0, stop moving; 1, keep moving

	 private Bitmap mSourceBitmap;
	/**
	 * The source rotated 180 degrees, drawn on the right half; it is rebuilt every time
	 * dealWithSrc runs.
	 */
	private Bitmap mSourceBitmapReverse;
	/**
	 * Latest temporary crop made while drawing; it is released after each frame unless it is one
	 * of the sources.
	 */
	private Bitmap mDrawBitmap;
	MoveHandler mHandler = new MoveHandler(this); //处理主线程消息的Handler，用于触发移动

	public int mWaveType = WAVE_TYPE_BITMAP;
	/**
	 * Numerator of the height scale in voice mode, kept in 1..MAX_VOICE_LEVEL by
	 * moveWithVoiceLevel.
	 */
	private int mVoiceLevel = 1;
	public static final int MAX_VOICE_LEVEL = 7; //默认的音量最大值是7

	public IAnimationObserver mAnimationObserver;
	public IOnAnimationClickListener mOnClickListener;
	public IGetVoiceLevelListener mGetVoiceLevelListener;

	public CirculateBackgroundView(Context context) {
		this(context, null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public CirculateBackgroundView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CirculateBackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context, attrs);

	}

	/**
	 * Reads the wb_cbv_src attribute, which must be a BitmapDrawable or the cast fails, and falls
	 * back to a bundled drawable. Only the sizes are recorded here; scaling and the rotated copy
	 * wait for onMeasure.
	 */
	private void initView(Context context, AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CirculateBackgroundView);
		Drawable drawable = typedArray.getDrawable(R.styleable.CirculateBackgroundView_wb_cbv_src);
		typedArray.recycle();

		if (drawable != null) {
			mSourceBitmap = ((BitmapDrawable)drawable).getBitmap();
		}
		if (mSourceBitmap == null) {
			mSourceBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.collections_voice_input_left);
		}
		mSourceWidth = mSourceBitmap.getWidth();
		mSourceHeight = mSourceBitmap.getHeight();
	}

	//todo 应该可以直接在设置资源图片时自动分析左右图片
	@SuppressWarnings("unused")
    public void setCirculateSrc(Context context, int resId) {
		// Keeps the current source if decoding returns null. Otherwise the new source is scaled
		// and rotated as in onMeasure, but before the first measure mParentHeight is 0, so no
		// height scaling happens.
		Bitmap bitmap = null;
		bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
		if (bitmap != null) {
			mSourceBitmap = bitmap;
			dealWithSrc();
		}
	}

	/**
	 * Takes effect on the next pre-draw pass, because the gap is checked against mParentWidth,
	 * which only exists after measuring.
	 */
	@SuppressWarnings({"UnusedParameters", "unused"})
    public void setGapBtwLeftAndRight(final int gapWidth) {
		getViewTreeObserver().addOnPreDrawListener(new GapWidthPreDrawListener(this, gapWidth));
	}

	/**
	 * Applied on the next pre-draw pass, once mXOffsetLimit is known; speeds outside the accepted
	 * range are ignored without a log.
	 */
	public void setSpeed(final int speedPerFrame) {
		getViewTreeObserver().addOnPreDrawListener(new SpeedPreDrawListener(this, speedPerFrame));
	}

	/**
	 * Clearing the flag makes a looping runnable leave after its current sleep; the end message
	 * tells the observer at once.
	 */
	public void endAnimation() {
		mMovingFlag = false; //将mMovingFlag设置为0，结束线程
		mHandler.sendEmptyMessage(MSG_END_MOVE);
	}

	/**
	 * The argument is the total run time in milliseconds: one step per 100 ms is posted until it
	 * is used up. Values <= 0 only log an error.
	 */
	public void startAnimation(final int delayMilliseconds) {
		if (delayMilliseconds <= 0) {
			Log.e(TAG, "动画时长必须大于0");
		} else {
			mMovingFlag = true;
			new Thread(new DurationMoveRunnable(this, delayMilliseconds)).start();
		}
	}

	/**
	 * Steps every 100 ms with no time limit until endAnimation clears mMovingFlag.
	 */
	public void startAnimation() {
		mMovingFlag = true;
		new Thread(new TimedMoveRunnable(this)).start();
	}

	public void move() {
		move(0, false);
	}

	@SuppressWarnings("unused")
    public void moveWithVoiceLevel(int voiceLevel) {
		moveWithVoiceLevel(0, voiceLevel, false);
	}

	/**
	 * One step: advance the offsets, fast-forward to a full canvas in full-start mode until
	 * mHasExist is set, then request a redraw. With clearCanvas true, the next onDraw wipes the
	 * canvas and resets the counters instead of drawing.
	 */
	@SuppressWarnings({"SameParameterValue", "unused"})
    public void move(int mode, boolean clearCanvas) {
		mMode = mode;
		mClearCanvas = clearCanvas;
		moveForward();
		if ((mMode == MODE_START_FULL) && !mHasExist) { //如果填满画布有一个时间差，在这个时间差内要减少时间差
			setFullScreen();
		}
		invalidate();
	}

	@SuppressWarnings("unused")
    public void moveWithVoiceLevel(int mode, int voiceLevel, boolean clearCanvas) {
		// Out-of-range levels fall back to the maximum, so 0 or 9 both draw at full height.
		mVoiceLevel = (voiceLevel < 1 || voiceLevel > MAX_VOICE_LEVEL) ? MAX_VOICE_LEVEL : voiceLevel;
		move(mode, clearCanvas);
	}

	public void setAnimationObserver(IAnimationObserver animationObserver) {
		this.mAnimationObserver = animationObserver;
	}

	@SuppressWarnings({"unused", "AccessStaticViaInstance"})
	public void setWaveType(int waveType) {
		this.mWaveType = waveType;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// WAVE_TYPE_LINE draws nothing; unknown types draw the plain bitmap wave.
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

	/**
	 * Both halves are cut from sources of width mSourceWidth using the left bitmap's height, so
	 * the two bitmaps must share a size.
	 */
	private void drawBitmapWave(Canvas canvas, Bitmap srcLeftBitmap, Bitmap srcRightBitmap) {
		int bitmapHeight = srcLeftBitmap.getHeight();
		// Uses the height of the bitmap passed in, so scaled voice bitmaps stay vertically
		// centred.
		int yOffset = getMeasuredHeight() / 2 - bitmapHeight / 2;
		if (mClearCanvas) {
			mHasExist = false;
			mDrawnNum = 0;
			mXOffset = ORIGIN_OFFSET;
			Paint paint = new Paint();
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
			canvas.drawPaint(paint);
		} else {
			// The growing left piece ends at the gap edge, so its start moves left as mXOffset
			// grows; the right piece always starts at the gap edge.
			int leftStartPoint  = mParentWidth / 2 - mGapBtwLeftAndRight / 2 - mXOffset;
			int rightStartPoint = mParentWidth / 2 + mGapBtwLeftAndRight / 2;
			// In empty-start mode the canvas counts as full once the far end of the right chain
			// passes the view width.
			if ((mMode == MODE_START_EMPTY) && (rightStartPoint + mXOffset + mDrawnNum * mSourceWidth > mParentWidth)) {
				mHasExist = true;
			}

			// Width available to each half; for example, width 400 with gap 40 gives 180.
			int gapWidthHalf = mParentWidth / 2 - mGapBtwLeftAndRight / 2;
			//bitmap占据的宽度比view一半的宽度还宽的情况
			if (mSourceWidth > gapWidthHalf) {
				// Wide source: one copy slides through each half in three phases chosen by
				// mTotalXOffset. With half 180 and source 300, the piece grows up to 180, a
				// 180-wide window slides up to 300, and up to 480 the tail and the restarting head
				// are drawn side by side.
				if (mTotalXOffset <= gapWidthHalf) {
					//从头开始渐变出现的
					mDrawBitmap = Bitmap.createBitmap(srcLeftBitmap, 0, 0, mXOffset, bitmapHeight);
					canvas.drawBitmap(mDrawBitmap, gapWidthHalf - mXOffset, yOffset, null);
				} else if ((gapWidthHalf < mTotalXOffset) && (mTotalXOffset <= mSourceWidth)) {
					// Sliding: at mTotalXOffset 250 the crop is columns 70 to 249, drawn from x 0
					// so that column 249 meets the gap.
					mDrawBitmap = Bitmap.createBitmap(srcLeftBitmap, mTotalXOffset - gapWidthHalf, 0, gapWidthHalf, bitmapHeight);
					canvas.drawBitmap(mDrawBitmap, 0, yOffset, null);
				} else if ((mSourceWidth < mTotalXOffset) && (mTotalXOffset < mSourceWidth + gapWidthHalf)) {
					// Wrapping: at 350 the tail, columns 170 to 299 (130 wide), goes at x 0, then
					// the first 50 columns follow at x 130, filling 180.
					mDrawBitmap = Bitmap.createBitmap(srcLeftBitmap, mTotalXOffset - gapWidthHalf, 0, mSourceWidth - mTotalXOffset + gapWidthHalf, bitmapHeight);
					canvas.drawBitmap(mDrawBitmap, 0, yOffset, null);
					mDrawBitmap = Bitmap.createBitmap(srcLeftBitmap, 0, 0, mTotalXOffset - mSourceWidth, bitmapHeight);
					canvas.drawBitmap(mDrawBitmap, mSourceWidth - mTotalXOffset + gapWidthHalf, yOffset, null);
				}
				if (mTotalXOffset <= gapWidthHalf) {
					// The right half cuts from the end of the rotated copy, so it grows outward
					// from the gap just as the left does.
					mDrawBitmap = Bitmap.createBitmap(srcRightBitmap, mSourceWidth - mXOffset, 0, mXOffset, bitmapHeight);
					canvas.drawBitmap(mDrawBitmap, rightStartPoint, yOffset, null);
				} else if ((gapWidthHalf < mTotalXOffset) && (mTotalXOffset <= mSourceWidth)) {
					mDrawBitmap = Bitmap.createBitmap(srcRightBitmap, mSourceWidth - mTotalXOffset, 0, gapWidthHalf, bitmapHeight);
					canvas.drawBitmap(mDrawBitmap, rightStartPoint, yOffset, null);
				} else if ((mSourceWidth < mTotalXOffset) && (mTotalXOffset <= mSourceWidth + gapWidthHalf)) {
					// At 350 the last 50 columns of the rotated copy sit at the gap and its first
					// 130 continue outward, again filling 180.
					mDrawBitmap = Bitmap.createBitmap(srcRightBitmap, 2 * mSourceWidth - mTotalXOffset, 0, mTotalXOffset - mSourceWidth, bitmapHeight);
					canvas.drawBitmap(mDrawBitmap, rightStartPoint, yOffset, null);
					mDrawBitmap = Bitmap.createBitmap(srcRightBitmap, 0, 0, gapWidthHalf - mTotalXOffset + mSourceWidth, bitmapHeight);
					canvas.drawBitmap(mDrawBitmap, rightStartPoint + mTotalXOffset - mSourceWidth, yOffset, null);
				}

			} else {
				//left from right to left(接着左侧图片画线，始终在一边)
				int leftCompleteNum = 0;
				// Narrow source: whole copies that have finished growing sit left of the growing
				// piece; only those starting inside the view are drawn and counted.
				for (int i = 1; i <= mDrawnNum; i++) {
					if (leftStartPoint - i * mSourceWidth > 0) {
						leftCompleteNum += 1;
						canvas.drawBitmap(srcLeftBitmap, leftStartPoint - i * mSourceWidth, yOffset, null);
					}
				}
				mDrawBitmap = Bitmap.createBitmap(srcLeftBitmap, 0, 0, mXOffset, bitmapHeight);
				canvas.drawBitmap(mDrawBitmap, leftStartPoint, yOffset, null);
				//判断是否即将出界，如果出界就补上缺失的一段，实现在一个left进入后，始终有另一个另一端即将出来
				if ((leftStartPoint - (leftCompleteNum + 1) * mSourceWidth < 0) && mHasExist) {
					// Fills the space left of the last whole copy with that copy's right end.
					// Example: start 164, width 50; three whole copies end at x 14, so columns 36
					// to 49 go at x 0.
					int width = mSourceWidth + leftStartPoint - (leftCompleteNum + 1) * mSourceWidth;
					Bitmap bitmap = Bitmap.createBitmap(srcLeftBitmap, mSourceWidth - width, 0, width, bitmapHeight);
					canvas.drawBitmap(bitmap, 0, yOffset, null);
					if (!bitmap.isRecycled()) {
						bitmap.recycle();
						bitmap = null;
					}
				}

				//right from left to right
				int rightCompleteNum = 0;
				// Whole copies follow the growing piece outward and are drawn only if they end
				// within the view.
				for (int i = 1; i <= mDrawnNum; i++) {
					if (rightStartPoint + mXOffset + i * mSourceWidth <= mParentWidth) {
						rightCompleteNum += 1;
						canvas.drawBitmap(srcRightBitmap, rightStartPoint + mXOffset + (i - 1) * mSourceWidth, yOffset, null);
					}
				}
				mDrawBitmap = Bitmap.createBitmap(srcRightBitmap, mSourceWidth - mXOffset, 0, mXOffset, bitmapHeight);
				canvas.drawBitmap(mDrawBitmap, rightStartPoint, yOffset, null);
				if ((rightStartPoint + mXOffset + (rightCompleteNum + 1) * mSourceWidth > mParentWidth) && mHasExist) {
					// Example: width 400, start 220, offset 16; three copies end at 386, the next
					// would overrun by 36, so its first 14 columns go at x 386.
					int width = mSourceWidth - (rightStartPoint + mXOffset + (rightCompleteNum + 1) * mSourceWidth - mParentWidth);
					Bitmap leftBitmap = Bitmap.createBitmap(srcRightBitmap, 0, 0, width, bitmapHeight);
					canvas.drawBitmap(leftBitmap, mParentWidth - width, yOffset, null);
					if (!leftBitmap.isRecycled()) {
						leftBitmap.recycle();
						leftBitmap = null;
					}
				}
			}

			// Bitmap.createBitmap may return its source when the crop covers it entirely, so the
			// sources are excluded before recycling.
			if (mDrawBitmap != srcLeftBitmap && mDrawBitmap != srcRightBitmap && !mDrawBitmap.isRecycled()) {
				mDrawBitmap.recycle();
			}
		}
	}

	/**
	 * Draws from height-scaled copies of both sources, made for this frame and released right
	 * after.
	 */
	private void drawBitmapWaveWithVoice(Canvas canvas) {
		Bitmap srcScaledLeftBitmap = getBitmapWithVoiceLevel(mSourceBitmap);
		Bitmap srcScaledRightBitmap = getBitmapWithVoiceLevel(mSourceBitmapReverse);
		drawBitmapWave(canvas, srcScaledLeftBitmap, srcScaledRightBitmap);
		if (!srcScaledLeftBitmap.isRecycled()) {
			srcScaledLeftBitmap.recycle();
			srcScaledLeftBitmap = null;
		}
		if (!srcScaledRightBitmap.isRecycled()) {
			srcScaledRightBitmap.recycle();
			srcScaledRightBitmap = null;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Size, scaling and limits are all recomputed on every measure pass.
		mParentWidth = getMeasuredWidth();
		mParentHeight = getMeasuredHeight();

		mYOffset = getMeasuredHeight() / 2 - mSourceHeight / 2;

		dealWithSrc();
	}

	/**
	 * Advances one step. Example: with speed 15 and limit 50, mXOffset goes 1, 16, 31, 46, then 61
	 * passes the limit, so it resets to 1 and one more whole copy counts, up to mMaxCompleteNum.
	 */
	public void moveForward() {
		//right
		mXOffset += mSpeed;

		//left
		int gapWidthHalf = mParentWidth / 2 - mGapBtwLeftAndRight / 2;
		if (mSourceWidth > gapWidthHalf) { //bitmap的宽度 > parentWidth / 2
			mTotalXOffset += mSpeed;

			// Wrapping by one source width keeps the tail-and-head phase continuous; with half 180
			// and source 300, 490 becomes 190.
			if (mTotalXOffset >= gapWidthHalf + mSourceWidth) {
				mTotalXOffset = mTotalXOffset - mSourceWidth;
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

	/**
	 * Fast-forwards until the canvas is full and sets mHasExist. Wide sources only push
	 * mTotalXOffset up to the half width; narrow ones repeat moveForward recursively until the
	 * right chain passes the view width.
	 */
	public void setFullScreen() {
		int gapWidthHalf = mParentWidth / 2 - mGapBtwLeftAndRight / 2;
		if (mSourceWidth > gapWidthHalf) {
			while (mTotalXOffset < gapWidthHalf) {
				mTotalXOffset += mSpeed;
			}
			mHasExist = true;
		} else {
			if (mParentWidth / 2 + mGapBtwLeftAndRight / 2 + mXOffset + mDrawnNum * mSourceWidth > mParentWidth) {
				mHasExist = true;
			} else {
				moveForward();
				setFullScreen();
			}
		}
	}

	public void setSrcData() {
		mSourceWidth = mSourceBitmap.getWidth();
		mSourceHeight = mSourceBitmap.getHeight();

		notifyData();
	}

	/**
	 * Whole copies per half, plus one if another copy still fits at the largest reachable offset.
	 * Example: half 180, source 50, speed 15, limit 50 gives 180 / 50 = 3; the reachable offset is
	 * 46, and 46 + 220 + 150 = 416 is not below 400, so it stays 3.
	 */
	public void updateMaxCompleteNum() {
		//warning:int/int最后得到的是int，所以先计算除法在计算乘法得到的值小
		mMaxCompleteNum = (mParentWidth / 2 - mGapBtwLeftAndRight / 2) / mSourceWidth; //正好能装得下的数量
		// Largest mXOffset reachable by stepping mSpeed from 1 without passing mXOffsetLimit.
		int xOffset = 1 + (mXOffsetLimit - 1) / mSpeed * mSpeed;
		int gapWidthHalf = mParentWidth / 2 - mGapBtwLeftAndRight / 2;
		//如果当前view敞开时能够显示更多的大bitmap
		if (mSourceWidth <= gapWidthHalf && xOffset + mParentWidth / 2 + mGapBtwLeftAndRight / 2 + mMaxCompleteNum * mSourceWidth < mParentWidth) {
			mMaxCompleteNum++;
		}
	}

	/**
	 * The growing piece may not be wider than the source or the half width, whichever is smaller;
	 * this must run again after any change to size, gap or speed.
	 */
	public void notifyData() {
		int gapWidthHalf = mParentWidth / 2 - mGapBtwLeftAndRight / 2;
		mXOffsetLimit = mSourceWidth > gapWidthHalf ? gapWidthHalf : mSourceWidth;

		updateMaxCompleteNum();
	}

	/**
	 * Shrinks a source taller than the view to the view height while keeping its aspect, so
	 * 100x200 in a 100-tall view becomes 50x100, then builds the rotated copy.
	 */
	public void dealWithSrc() {
		if (mParentHeight > 0 && mSourceBitmap.getHeight() > mParentHeight) {
			int bitmapWidth = mSourceBitmap.getWidth() * mParentHeight / mSourceBitmap.getHeight();
			mSourceBitmap = ImageUtils.scaleBitmap(mSourceBitmap, bitmapWidth, mParentHeight);
		}
		mSourceBitmapReverse = ImageUtils.rotateBitmap(mSourceBitmap, 180);

		setSrcData();
	}

	/**
	 * Returns a new bitmap of the same width with its height scaled by mVoiceLevel/7, e.g. 70 tall
	 * at level 3 becomes 30; the caller must recycle it.
	 */
	private Bitmap getBitmapWithVoiceLevel(Bitmap srcBitmap) {
		Bitmap bitmap = srcBitmap.copy(srcBitmap.getConfig(), true);
		int dstBitmapHeight = bitmap.getHeight() * mVoiceLevel / MAX_VOICE_LEVEL;
		Bitmap dstBitmap = ImageUtils.scaleBitmap(bitmap, bitmap.getWidth(), dstBitmapHeight);
		if (!bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
		return dstBitmap;
	}

	/**
	 * Consumes every touch so that ACTION_UP arrives; on ACTION_UP with a listener set, the
	 * listener's result is returned.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mOnClickListener != null) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				return mOnClickListener.onClick(CirculateBackgroundView.this);
			}
		}
		return true;
	}

	public void setOnAnimationClickListener(IOnAnimationClickListener listener) {
		this.mOnClickListener = listener;
	}

	public void setGetVoiceLevelListener(IGetVoiceLevelListener voiceLevelListener) {
		this.mGetVoiceLevelListener = voiceLevelListener;
	}

	/**
	 * Applies steps on the thread whose looper it was created on; the weak reference lets the view
	 * be collected while messages are pending.
	 */
	static class MoveHandler extends Handler {
		private WeakReference<CirculateBackgroundView> viewRef;

		public MoveHandler(CirculateBackgroundView view) {
			viewRef = new WeakReference<>(view);
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void handleMessage(Message msg) {
			CirculateBackgroundView view = viewRef.get();
			if (view != null) {
				if (msg.what == MSG_MOVE) {
					// In voice mode the level is pulled from the listener on each timed step.
					if (view.mWaveType == WAVE_TYPE_BITMAP_WITH_VOICE && view.mGetVoiceLevelListener != null) {
						view.moveWithVoiceLevel(view.mGetVoiceLevelListener.getVoiceLevel());
					} else {
						view.move();
					}
					if (view.mAnimationObserver != null) {
						// arg1 is the remaining milliseconds; the observer hears whole seconds
						// only when arg1 is a multiple of 100, e.g. 2900 reports 2.
						if (msg.arg1 % 100 == 0) {
							view.mAnimationObserver.onTimeDes(msg.arg1 / 1000);
						}
					}
				} else if (msg.what == MSG_MOVE_WITHOUT_DURATION) {
					// Untimed steps never use the voice listener.
					view.move();
					if (view.mAnimationObserver != null) {
						// Here arg1 is the elapsed milliseconds, counting up.
						if (msg.arg1 % 100 == 0) {
							view.mAnimationObserver.onTimeDes(msg.arg1 / 1000);
						}
					}
				} else if (msg.what == MSG_END_MOVE) {
					if (view.mAnimationObserver != null) {
						view.mAnimationObserver.onAnimationEnd();
					}
				}
			}
		}
	}

	/**
	 * onTimeDes gets whole seconds remaining or elapsed, depending on which start method was used.
	 */
	public interface IAnimationObserver {
		void onAnimationEnd();
		void onTimeDes(int pastTime);
	}

	public interface IGetVoiceLevelListener {
		int getVoiceLevel();
	}

	public interface IOnAnimationClickListener {
		boolean onClick(CirculateBackgroundView view);
	}

}
