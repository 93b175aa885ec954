/*
 * Draws a labelled value scale: six horizontal lines for 0, 20, 40, 60, 80 and 100, stacked upward
 * 18dp apart. Each line has its label right-aligned in a column as wide as the widest label. The
 * constructor measures every label once to fix that column width and the tallest label height.
 * Those two values then set the wrap-content height, where the lines start and where the zero line
 * sits. ColumnLayout reads getBaseline, getBaselineVertical and getAxesLength after layout to
 * align its bars with this scale and spread them along it.
 */
package com.nd.ent.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 坐标系
 */
final class ColumnAxes extends View {
	private final int mAxesColor = Color.parseColor("#66ffffff");
	private final float mAxesIntervalHeight;
	private final int mLabelColor = mAxesColor;
	private final float mLabelToAxesMargin;
	private final String[] mLabels = {"0", "20", "40", "60", "80", "100"};
	private final Paint mPaint;
	private final Rect mRect;
	private final RectF mRectF;
	private float mMaxLabelHeight;
	private float mMaxLabelWidth;

	public ColumnAxes(Context context) {
		this(context, null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ColumnAxes(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ColumnAxes(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		mAxesIntervalHeight = dp2px(context, 18f);
		mLabelToAxesMargin = dp2px(context, 5f);

		mPaint = new Paint();
		mRectF = new RectF();
		mRect = new Rect();

		getLabelPaint(mPaint);
		mMaxLabelWidth = 0;
		mMaxLabelHeight = 0;
		for (String label : mLabels) {
			getTextBounds(label, mRectF, mRect, mPaint);
			if (mRectF.width() > mMaxLabelWidth) {
				mMaxLabelWidth = mRectF.width();
			}
			if (mRectF.height() > mMaxLabelHeight) {
				mMaxLabelHeight = mRectF.height();
			}
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int srcHeightMeasureSpec = heightMeasureSpec;
		final int srcHeightMode = MeasureSpec.getMode(srcHeightMeasureSpec);
		switch (srcHeightMode) {
			case MeasureSpec.AT_MOST:
			case MeasureSpec.UNSPECIFIED: {
				// Five gaps plus one label height, so the top and bottom labels, centred on their
				// lines, fit half above and half below; e.g. at 2x density 36px times 5 plus a
				// 28px label gives 208px. EXACTLY specs pass through unchanged.
				final int srcHeightSize = (int) (mAxesIntervalHeight * (mLabels.length - 1) + mMaxLabelHeight);
				heightMeasureSpec = MeasureSpec.makeMeasureSpec(srcHeightSize, MeasureSpec.EXACTLY);
			}
			break;
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The zero line sits half a label height above the bottom so the lowest label, centred on
		// it, is not clipped.
		final float baseline = getMeasuredHeight() - mMaxLabelHeight / 2;
		final float axesEndX = getMeasuredWidth();

		for (int i = 0; i < mLabels.length; i++) {
			// Each pass translates to its own line; restoreToCount undoes it so offsets do not
			// pile up across labels.
			final int save = canvas.save();
			canvas.translate(0, baseline - i * mAxesIntervalHeight);

			getLabelPaint(mPaint);
			final String label = mLabels[i];
			getTextBounds(label, mRectF, mRect, mPaint);
			// x equal to the widest width minus this width right-aligns the labels; y equal to
			// half the text height puts the text baseline below the line so the glyphs sit roughly
			// centred on it.
			canvas.drawText(label, mMaxLabelWidth - mRectF.width(), mRectF.height() / 2, mPaint);

			getAxesPaint(mPaint);
			// Lines start after the label column plus a 5dp margin and run to the right edge.
			canvas.drawLine(mMaxLabelWidth + mLabelToAxesMargin, 0, axesEndX, 0, mPaint);

			canvas.restoreToCount(save);
		}
	}

	@Override
	public int getBaseline() {
		// Same y as the zero line drawn in onDraw.
		return (int) (getMeasuredHeight() - mMaxLabelHeight / 2);
	}

	/**
	 * x where every line starts (label column plus margin); ColumnLayout starts placing bars from
	 * here.
	 */
	public float getBaselineVertical() {
		return mMaxLabelWidth + mLabelToAxesMargin;
	}

	public float getAxesLength() {
		return getMeasuredWidth() - getBaselineVertical();
	}

	private void getAxesPaint(Paint paint) {
		paint.setAntiAlias(true);
		paint.setStrokeWidth(dp2px(getContext(), .5f));
		paint.setColor(mAxesColor);
		paint.setStyle(Paint.Style.STROKE);
	}

	private void getLabelPaint(Paint paint) {
		paint.setAntiAlias(true);
		paint.setTextSize(sp2px(getContext(), 14));
		paint.setColor(mLabelColor);
		paint.setStyle(Paint.Style.FILL);
	}

	static float dp2px(Context context, float dp) {
		final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		return TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP,
				dp,
				displayMetrics
		);
	}

	static float sp2px(Context context, float sp) {
		final DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		return TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP,
				sp,
				displayMetrics
		);
	}

	/**
	 * Width comes from measureText (advance width), height from the glyph bounds; the RectF is
	 * reset to the origin so callers can offset it afterwards.
	 */
	static void getTextBounds(String text, RectF rectF, Rect rect, Paint paint) {
		rectF.setEmpty();
		rect.setEmpty();
		rectF.right = rectF.left + paint.measureText(text);
		paint.getTextBounds(text, 0, text.length(), rect);
		rectF.bottom = rectF.top + rect.height();
	}
}
