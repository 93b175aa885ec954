/*
 * An ImageView that clips its drawing to a circle and can clamp its measured size between optional
 * max_dimen and min_dimen XML attributes. The value -1 marks an attribute as unset. Only the
 * attribute-set constructor reads those values, so a view built from code keeps both at -1 and
 * skips clamping.
 */
package com.nd.sdp.appraise.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.nd.sdp.appraise.R;
import com.nd.sdp.imapp.fix.Hack;

public class CircleImageView extends ImageView {
    private static final String TAG = "CircleImageView";

    /**
     * Stays -1 unless max_dimen is given in XML. The same applies to minDimension with min_dimen.
     */
    private float maxDimension = -1;
    private float minDimension = -1;

    public CircleImageView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView);
        maxDimension = ta.getDimension(R.styleable.CircleImageView_max_dimen, -1);
        minDimension = ta.getDimension(R.styleable.CircleImageView_min_dimen, -1);
        ta.recycle();
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // If neither bound is set, the size from the normal ImageView measurement stands.
        if (-1 == maxDimension && -1 == minDimension) {
            return;
        }

        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();

        boolean needReMeasure = false;
        if (-1 != maxDimension && measuredWidth > maxDimension) {
            measuredWidth = (int) maxDimension;
            needReMeasure = true;
        }

        if (-1 != maxDimension && measuredHeight > maxDimension) {
            measuredHeight = (int) maxDimension;
            needReMeasure = true;
        }

        // The minimum is applied after the maximum, so if min exceeds max the minimum wins. For
        // example, max 48 and min 64 on a 100-pixel width give 64.
        if (-1 != minDimension && measuredWidth < minDimension) {
            measuredWidth = (int) minDimension;
            needReMeasure = true;
        }

        if (-1 != minDimension && measuredHeight < minDimension) {
            measuredHeight = (int) minDimension;

            needReMeasure = true;
        }

        // The clamped sizes, wrapped as AT_MOST specs, become the measured dimension only when
        // some bound changed them.
        if (needReMeasure) {
            widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(measuredWidth, View.MeasureSpec.AT_MOST);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(measuredHeight, View.MeasureSpec.AT_MOST);
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
        }
    }
    @Override
    protected void onDraw(Canvas canvas) {
        //强制为FIT_XY
        setScaleType(ScaleType.FIT_XY);
        // The radius is half the smaller content size. For example, a width of 100 with 10 padding
        // on each side and a height of 80 with no padding give min(40, 40) = 40.
        int radius = Math.min((getWidth() - getPaddingRight() - getPaddingLeft()) / 2, (getHeight() - getPaddingTop() - getPaddingBottom()) / 2);
        Path path = new Path();
        // The circle is centred on the full view, not on the padded content area.
        path.addCircle(this.getWidth() / 2, this.getHeight() / 2, radius,Path.Direction.CCW);
        // The clip is set before super.onDraw so the image itself is drawn inside the circle.
        canvas.clipPath(path);

        super.onDraw(canvas);
    }
}
