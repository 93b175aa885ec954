/*
 * Draws one bar of a column chart: a caption at the bottom, a filled bar whose height is a
 * fraction of a styled maximum, and that fraction as a whole percent above it. Sizes, colours,
 * margins, animation duration and interpolator come from the EntColumn attributes at construction.
 * The drawn fraction, mPercentForAnimator, is kept apart from the target mPercent so an
 * ObjectAnimator on the "PercentByAnimator" property can sweep it. setPercent rebuilds that
 * animator, and startAnimation runs it only once the view is attached. Measuring and drawing share
 * one Paint, which the paint helpers reset before each use.
 */
package com.nd.ent.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.nd.ent.column.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Locale;

final class ColumnItem extends View {
	/**
	 * Int bounds used both to clamp setPercent and as the base when reading the percent attribute
	 * as a fraction.
	 */
	public static final int MAX_PERCENT = 1;
	public static final int MIN_PERCENT = 0;
	/**
	 * Formats the widest top text, "100%", used for sizing so the measured width stays fixed while
	 * the animated percent changes.
	 */
	private static final String MAX_PERCENT_FORMATTER = "%d%%";
	private static final String PERCENT_FORMATTER = "%.0f%%";
	private static final String TAG = ColumnItem.class.getSimpleName();

	private int mBottomTextColor;
	private int mBottomTextSize;

	private int mTopTextColor;
	private int mTopTextSize;

	private int mColumnColor;
	private int mColumnHeight;
	private int mColumnWidth;

	private int mColumnMarginTop;
	private int mColumnMarginBottom;

	private String mBottomText;

	/**
	 * Target fraction in 0..1 from the attribute or setPercent; mPercentForAnimator is the value
	 * onDraw actually uses and follows the animator.
	 */
	private float mPercent;
	private float mPercentForAnimator;

	private final Paint mPaint;
	private final Rect mRect;
	private final RectF mRectF;
	private ObjectAnimator mObjectAnimator;

	private Animator.AnimatorListener mAnimatorListener = new Animator.AnimatorListener() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onAnimationStart(Animator animation) {

		}

		@Override
		public void onAnimationEnd(Animator animation) {
			// On end the animator is replaced by a fresh 0-to-target one without this listener, so
			// a later startAnimation grows the bar from empty instead of replaying the last
			// change.
			mObjectAnimator.removeListener(mAnimatorListener);
			mObjectAnimator = ObjectAnimator.ofFloat(ColumnItem.this, "PercentByAnimator", new float[]{0, mPercent});
		}

		@Override
		public void onAnimationCancel(Animator animation) {

		}

		@Override
		public void onAnimationRepeat(Animator animation) {

		}
	};

	public ColumnItem(Context context) {
		this(context, null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ColumnItem(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.EntColumnStyle);
	}

	public ColumnItem(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		// Attributes fall back to the theme's EntColumnStyle and then to EntColumnDefaultStyle;
		// values still unset read as 0.
		final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.EntColumn, defStyleAttr, R.style.EntColumnDefaultStyle);

		mBottomTextColor = typedArray.getColor(R.styleable.EntColumn_EntColumnItemBottomTextColor, 0);
		mBottomTextSize = typedArray.getDimensionPixelSize(R.styleable.EntColumn_EntColumnItemBottomTextSize, 0);

		mTopTextColor = typedArray.getColor(R.styleable.EntColumn_EntColumnItemTopTextColor, 0);
		mTopTextSize = typedArray.getDimensionPixelSize(R.styleable.EntColumn_EntColumnItemTopTextSize, 0);

		mColumnColor = typedArray.getColor(R.styleable.EntColumn_EntColumnItemColor, 0);
		mColumnHeight = typedArray.getDimensionPixelSize(R.styleable.EntColumn_EntColumnItemColumnHeight, 0);
		mColumnWidth = typedArray.getDimensionPixelSize(R.styleable.EntColumn_EntColumnItemColumnWidth, 0);
		mColumnMarginTop = typedArray.getDimensionPixelSize(R.styleable.EntColumn_EntColumnItemColumnMarginTop, 0);
		mColumnMarginBottom = typedArray.getDimensionPixelSize(R.styleable.EntColumn_EntColumnItemColumnMarginBottom, 0);

		mBottomText = typedArray.getString(R.styleable.EntColumn_EntColumnItemColumnTextBottom);

		final int duration = typedArray.getInteger(R.styleable.EntColumn_EntColumnItemDuration, 0);
		final int interpolator = typedArray.getResourceId(R.styleable.EntColumn_EntColumnItemInterpolator, 0);

		// With base and pbase of 1, "50%" reads as 0.5 and a plain 0.5 stays 0.5.
		mPercent = typedArray.getFraction(R.styleable.EntColumn_EntColumnItemPercent, MAX_PERCENT, MAX_PERCENT, 0);

		typedArray.recycle();

		if (mBottomText == null) {
			mBottomText = "";
		}
		// Until an animation runs, the bar shows the full target.
		mPercentForAnimator = mPercent;

		// variables
		mPaint = new Paint();
		mRect = new Rect();
		mRectF = new RectF();

		// The property name "PercentByAnimator" maps to the setter setPercentByAnimator; the first
		// sweep runs from 0 to the styled percent.
		mObjectAnimator = ObjectAnimator.ofFloat(this, "PercentByAnimator", new float[]{0, mPercent});
		mObjectAnimator.setInterpolator(AnimationUtils.loadInterpolator(context, interpolator));
		mObjectAnimator.setDuration(duration);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int srcWidthMeasureSpec = widthMeasureSpec;
		final int srcWidthMode = MeasureSpec.getMode(srcWidthMeasureSpec);
		switch (srcWidthMode) {
			case MeasureSpec.AT_MOST:
			// Width is forced to content here: the widest of "100%", the caption and the bar, plus
			// start and end padding; e.g. 48, 30 and 24px with 8px on each side gives 64. EXACTLY
			// keeps the parent's size.
			case MeasureSpec.UNSPECIFIED: {
				final int start = ViewCompat.getPaddingStart(this);
				final int end = ViewCompat.getPaddingEnd(this);

				// max top text width
				getTopTextPaint(mPaint);
				mPaint.getTextBounds(getMaxTopText(), 0, getMaxTopText().length(), mRect);
				final float maxTopTextWidth = mRect.width();
				// bottom text width
				getBottomTextPaint(mPaint);
				mPaint.getTextBounds(mBottomText, 0, mBottomText.length(), mRect);
				final float bottomTextWidth = mRect.width();
				// column width
				final float columnWidth = mColumnWidth;

				// content width
				float srcWidthSize = Math.max(Math.max(maxTopTextWidth, bottomTextWidth), columnWidth);
				srcWidthSize += start;
				srcWidthSize += end;
				widthMeasureSpec = MeasureSpec.makeMeasureSpec((int) srcWidthSize, MeasureSpec.EXACTLY);
			}
			break;
		}

		final int srcHeightMeasureSpec = heightMeasureSpec;
		final int srcHeightMode = MeasureSpec.getMode(srcHeightMeasureSpec);
		switch (srcHeightMode) {
			case MeasureSpec.AT_MOST:
			case MeasureSpec.UNSPECIFIED: {
				// percent text height
				getTopTextPaint(mPaint);
				ColumnAxes.getTextBounds(getMaxTopText(), mRectF, mRect, mPaint);
				final float topTextHeight = mRectF.height();
				// description text height
				getBottomTextPaint(mPaint);
				ColumnAxes.getTextBounds(mBottomText, mRectF, mRect, mPaint);
				final float bottomTextHeight = mRectF.height();

				// content height
				float contentHeight = topTextHeight;
				contentHeight += mColumnMarginTop;
				contentHeight += mColumnHeight;
				contentHeight += mColumnMarginBottom;
				contentHeight += bottomTextHeight;
				contentHeight += getPaddingTop();
				contentHeight += getPaddingBottom();
				// mPaint still holds the bottom-text setup here, so this adds the caption's
				// descent, the same amount onDraw reserves below the caption baseline.
				contentHeight += mPaint.getFontMetrics().descent;

				heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) contentHeight, MeasureSpec.EXACTLY);
			}
			break;
		}

		setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// calculate height
		final float columnHeight = mColumnHeight * mPercentForAnimator;

		// calculate baseline
		final int baselineVertical = getWidth() / 2;
		// Drawing runs bottom-up: baseline starts above the caption's descent and moves up past
		// each element.
		float baseline = getHeight();
		getBottomTextPaint(mPaint);
		baseline -= mPaint.getFontMetrics().descent;

		// draw bottom text
		mRectF.setEmpty();
		getBottomTextPaint(mPaint);
		ColumnAxes.getTextBounds(mBottomText, mRectF, mRect, mPaint);
		// Centres the caption horizontally with its bottom on the baseline; drawText then uses the
		// rect bottom as the text baseline.
		mRectF.offset(baselineVertical - mRectF.width() / 2, baseline - mRectF.height());
		canvas.drawText(mBottomText, mRectF.left, mRectF.bottom, mPaint);

		// draw column
		baseline -= mRectF.height();
		baseline -= mColumnMarginBottom;
		mRect.setEmpty();
		// The bar spans half the width on each side of centre using integer halves, so an odd
		// width of 25 draws 24px; its bottom is the caption top minus the bottom margin.
		mRect.set(baselineVertical - mColumnWidth / 2, (int) (baseline - columnHeight), baselineVertical + mColumnWidth / 2, (int) baseline);
		getColumnPaint(mPaint);
		canvas.drawRect(mRect, mPaint);

		// draw top text
		baseline -= columnHeight;
		baseline -= mColumnMarginTop;
		mRectF.setEmpty();
		getTopTextPaint(mPaint);
		ColumnAxes.getTextBounds(getTopText(), mRectF, mRect, mPaint);
		mRectF.offset(baselineVertical - mRectF.width() / 2, baseline - mRectF.height());
		canvas.drawText(getTopText(), mRectF.left, mRectF.bottom, mPaint);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		// stop a running animator
		if (mObjectAnimator.isRunning() || mObjectAnimator.isStarted()) {
			mObjectAnimator.cancel();
		}
	}

	@Override
	public int getBaseline() {
		getTopTextPaint(mPaint);
		ColumnAxes.getTextBounds(getMaxTopText(), mRectF, mRect, mPaint);
		final float topTextHeight = mRectF.height();
		// y of the bar's bottom edge in the measured layout: padding, top-text height, top margin
		// and full bar height; ColumnLayout lines the axes' zero line up with it.
		return (int) (getPaddingTop() + topTextHeight + mColumnMarginTop + mColumnHeight);
	}

	public void startAnimation() {
		// && binds tighter, so this reads (KITKAT and attached) or has a window token; before
		// attachment neither holds and nothing starts.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && isAttachedToWindow() || getWindowToken() != null) {
			mObjectAnimator.start();
		}
	}

	/**
	 * Animator setter: stores the swept value and posts a redraw for each frame.
	 */
	private void setPercentByAnimator(float percent) {
		mPercentForAnimator = percent;
		postInvalidate();
	}

	public float getPercent() {
		return mPercent;
	}

	/**
	 * Set the percent of column.
	 *
	 * @param percent Range from 0 to 1.
	 */
	public void setPercent(float percent) {
		// Out-of-range input is clamped, e.g. 1.4 becomes 1 and -0.2 becomes 0.
		if (percent < MIN_PERCENT) {
			percent = MIN_PERCENT;
		} else if (percent > MAX_PERCENT) {
			percent = MAX_PERCENT;
		}

		// Sweeps from the previous target to the new one; the listener swaps in a 0-to-target
		// animator once this finishes.
		mObjectAnimator = ObjectAnimator.ofFloat(this, "PercentByAnimator", new float[]{mPercent, percent});
		mObjectAnimator.addListener(mAnimatorListener);

		mPercent = percent;
		// Setting the drawn value to the target at once means an unattached item simply shows the
		// final bar.
		mPercentForAnimator = percent;

		postInvalidate();

		startAnimation();
	}

	public void setBottomText(String bottomText) {
		// Null becomes empty so measuring and drawing can call length on it; only the field is
		// stored, with no redraw or re-measure requested.
		mBottomText = bottomText == null ? "" : bottomText;
	}

	public void setColumnColor(@ColorInt int columnColor) {
		mColumnColor = columnColor;
	}

	private void getTopTextPaint(Paint paint) {
		paint.setAntiAlias(true);
		paint.setColor(mTopTextColor);
		paint.setTextSize(mTopTextSize);
		paint.setStyle(Paint.Style.FILL);
	}

	private void getBottomTextPaint(Paint paint) {
		paint.setAntiAlias(true);
		paint.setColor(mBottomTextColor);
		paint.setTextSize(mBottomTextSize);
		paint.setStyle(Paint.Style.FILL);
	}

	private void getColumnPaint(Paint paint) {
		paint.setAntiAlias(true);
		paint.setColor(mColumnColor);
		paint.setStyle(Paint.Style.FILL);
	}

	private String getTopText() {
		// Rounds to a whole percent, e.g. 0.456 draws "46%".
		return String.format(Locale.getDefault(), PERCENT_FORMATTER, mPercentForAnimator * 100);
	}

	private String getMaxTopText() {
		return String.format(Locale.getDefault(), MAX_PERCENT_FORMATTER, 100);
	}
}
