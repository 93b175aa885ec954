/*
 * An ImageView whose measured height follows the drawable's aspect ratio at the width the parent
 * gives. Without a drawable of positive size, or when the width mode is unspecified, it measures
 * like a normal ImageView.
 */
package com.nd.sdp.star.starmodule.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 宽度由布局决定，高度按图片的宽高比算出
 */
public class AutoSizeImageView extends ImageView {

    public AutoSizeImageView(Context context) {
        super(context);
        // Only the code constructor forces FIT_CENTER; the XML constructor leaves the scale type
        // to the layout attributes.
        setScaleType(ScaleType.FIT_CENTER);
        setAdjustViewBounds(true);
    }

    public AutoSizeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdjustViewBounds(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable drawable = getDrawable();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Uses integer math: width 1080 with a 400x300 drawable gives 1080*300/400 = 810.
            // heightMeasureSpec is ignored on this path.
            int height = width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
