/*
 * Draws only the four corner pieces that lie outside a rounded rectangle the size of the view, in
 * the corner colour. Content behind the view then looks rounded.
 */
package com.nd.sdp.android.ranking.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 排行条标题上方的圆角遮罩：在四角画出背景色的圆弧，让下面的内容看起来是圆角的
 */
public class RankTitleRoundCornerView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private float mRadius;

    public RankTitleRoundCornerView(Context context) {
        this(context, null);
    }

    public RankTitleRoundCornerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
        // Corner radius is 6dp: 18px at density 3.
        mRadius = 6 * context.getResources().getDisplayMetrics().density;
    }

    public void setCornerColor(int color) {
        // invalidate redraws the corners in the new colour.
        mPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Nothing is drawn before the view has a size.
        if (w == 0 || h == 0) {
            return;
        }
        mPath.reset();
        mPath.addRect(0, 0, w, h, Path.Direction.CW);
        mRect.set(0, 0, w, h);
        Path inner = new Path();
        inner.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        // The full rectangle minus the rounded rectangle leaves just the four corner regions,
        // which are then filled.
        mPath.op(inner, Path.Op.DIFFERENCE);
        canvas.drawPath(mPath, mPaint);
    }
}
