/*
 * Draws length dots of radius 3dp spaced four radii apart; setLength changes the size and redraws,
 * select only redraws.
 */
package com.nd.pbl.pblcomponent.home.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 翻页指示：一排圆点，选中页的圆点为实色
 */
public class PagerIndicatorCircleDotView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int length;
    private int selected;

    public PagerIndicatorCircleDotView(Context context) {
        this(context, null);
    }

    public PagerIndicatorCircleDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLength(int length) {
        // Negative counts clamp to 0, and a selection past the new end falls back to the first
        // dot. requestLayout is needed because the measured width depends on the count.
        this.length = Math.max(0, length);
        if (selected >= this.length) {
            selected = 0;
        }
        requestLayout();
        invalidate();
    }

    public void select(int position) {
        // Out-of-range positions are ignored, leaving the current dot selected.
        if (position >= 0 && position < length) {
            selected = position;
            invalidate();
        }
    }

    private float radius() {
        return 3 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float r = radius();
        // Each dot takes four radii of width. At density 2, r is 6 px, so 3 dots need 72 px plus
        // padding and the height is 12 px plus padding.
        int w = (int) (length * r * 4) + getPaddingLeft() + getPaddingRight();
        int h = (int) (r * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = radius();
        float total = length * r * 4;
        // The row is centred in the full view width, then offset by 2r to the first centre; with
        // width 72, 3 dots and r 6, the centres fall at 12, 36 and 60.
        float x = (getWidth() - total) / 2 + r * 2;
        float y = getHeight() / 2f;
        for (int i = 0; i < length; i++) {
            paint.setColor(i == selected ? Color.DKGRAY : Color.LTGRAY);
            canvas.drawCircle(x + i * r * 4, y, r, paint);
        }
    }
}
