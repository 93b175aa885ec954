/*
 * Draws a horizontal progress bar as a gradient-filled rectangle. Its length is a percentage of
 * the view's measured width. setProgress stores the value and requests a redraw. onMeasure records
 * the width and height the drawing uses, and onDraw paints from the left edge. The gradient runs
 * from the white background colour to the progress colour across the filled part.
 */
package com.nd.module_collections.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.nd.module_collections.R;
import com.nd.sdp.imapp.fix.Hack;

public class ProgressLayout extends View {
    private Paint mPaint;
    private int mProgress;
    private int mViewWidth;
    private int mViewHeight;
    private int currentProgress;
    private LinearGradient lg;
    private int color1;
    private int color2;
    private Context context;

    public ProgressLayout(Context context) {
        super(context);
        this.context = context;
        color1 = getResources().getColor(R.color.collections_bg_color_white);
        color2 = getResources().getColor(R.color.collections_progress_encolor);
        mPaint = new Paint();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        color1 = getResources().getColor(R.color.collections_bg_color_white);
        color2 = getResources().getColor(R.color.collections_progress_encolor);
        mPaint = new Paint();
    }

    /**
     * The value is a percentage of the width. Values over 100 are not clamped and draw past the
     * view's width.
     */
    public void setProgress(int progress) {
        this.mProgress = progress;
        invalidate();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setAntiAlias(true);
        // A negative progress draws nothing. A new gradient ending at the filled edge is built on
        // every draw. Example: progress 50 on a 300-pixel width fills 0 to 150, shading from
        // color1 to color2 over that span.
        if (mProgress >= 0) {
            lg = new LinearGradient(0, 0, (int) (mProgress * mViewWidth / 100), mViewHeight, color1, color2, Shader.TileMode.CLAMP);
            mPaint.setShader(lg);
            canvas.drawRect(0, (float) 0, mProgress * mViewWidth / 100f, (float) mViewHeight, mPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec sizes are stored before super.onMeasure and are used as the drawing size, so a
        // zero-size spec gives an empty bar.
        mViewWidth = MeasureSpec.getSize(widthMeasureSpec);
        mViewHeight = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    int getProgress(){
        return this.mProgress;
    }
}
