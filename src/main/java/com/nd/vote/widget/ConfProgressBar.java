/*
 * Draws a horizontal rounded bar: a light grey track inset 5 px, then a fill in progressColor
 * whose width is proportional to filled / (filled + empty). setProgress stores two counts and
 * redraws. setProgressColor only stores the color, which shows on the next draw. onMeasure records
 * the size and creates the Paint that onDraw uses, so drawing relies on measurement having run
 * first.
 */
package com.nd.vote.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ConfProgressBar extends View {
	
	public static final int COLOR_1 = Color.parseColor("#FF5B71");
	public static final int COLOR_2 = Color.parseColor("#0090ff");
	private int s_width;
	private int s_height;
	private Paint mPaint;
	float filledWeight = 0;
	float emptyWeight = 0;
	
	int progressColor = COLOR_1;
	
	public ConfProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ConfProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ConfProgressBar(Context context) {
		super(context);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int padding = 5;
		// Corner radius is a third of the view height, e.g. 30 px tall gives 10.
		int round = s_height/3;
		RectF oval = new RectF(padding, padding, s_width - padding, s_height - padding);
		mPaint.setColor(Color.parseColor("#F0F0F0"));
		canvas.drawRoundRect(oval, round, round, mPaint);

		// Rate stays 0 when both weights are 0, avoiding a division by zero; counts 3 and 1 give
		// 0.75, so on a 200 px view the fill's right edge is 200 * 0.75 - 5 = 145.
		float rate = 0;
		if (filledWeight + emptyWeight != 0)
			rate = filledWeight / (filledWeight + emptyWeight);
		oval = new RectF(padding, padding, s_width * rate - padding, s_height
				- padding);
		mPaint.setColor(progressColor);
		canvas.drawRoundRect(oval, round, round, mPaint);
	}

    /**
     * Does not invalidate; call setProgress or wait for a redraw to see the new color.
     */
    public void setProgressColor(int color) {
        progressColor = color;
    }

    public void setProgress(int count1,int count2){
		// Counts are converted to float so the ratio in onDraw is fractional, not integer
		// division.
		filledWeight = count1 * 1.0f;
		emptyWeight = count2 * 1.0f;
		this.invalidate();
	}

	@Override
	protected void onMeasure(int wid, int hig) {
		super.onMeasure(wid, hig);
		// The spec size is taken whatever the measure mode is, so the view fills the space
		// offered.
		s_width = MeasureSpec.getSize(wid);
		s_height = MeasureSpec.getSize(hig);
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setStrokeWidth(s_height-10); 
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setDither(true);

		setMeasuredDimension(s_width, s_height);
	}
}
