/*
 * Draws a horizontal percentage bar: a background drawable across the full view and a foreground
 * drawable from the left edge covering percent of the width. It starts with two solid colors, and
 * setPercent swaps in drawable resources.
 */
package com.nd.android.weiboui.widget.vote;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.nd.android.weiboui.R;

public class VotePercentView extends View {

    private Context context;
    private Drawable srcDrawable;
    private Drawable bgDrawable;
    private float percent;

    public VotePercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VotePercentView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        srcDrawable = new ColorDrawable(getResources().getColor(R.color.weibo_vote_precent_src_color));
        bgDrawable = new ColorDrawable(getResources().getColor(R.color.weibo_vote_divide_line_color));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bgDrawable != null) {
            bgDrawable.setBounds(0, 0, getWidth(), getHeight());
            bgDrawable.draw(canvas);
        }
        if (srcDrawable != null) {
            srcDrawable.setBounds(0, 0, (int) (percent * getWidth() / 100), getHeight());
            srcDrawable.draw(canvas);
        }
    }

    /**
     * Replaces both drawables with resources by id, stores the percent and requests a redraw, so
     * all three values take effect together.
     */
    public void setPercent(int drawableSrc, int drawableBg, float percent) {
        srcDrawable = context.getResources().getDrawable(drawableSrc);
        bgDrawable = context.getResources().getDrawable(drawableBg);
        this.percent = percent;
        invalidate();
    }

}
