/*
 * Scales its image uniformly until it covers the whole padded frame, centres it horizontally and
 * pins it to the top. Any overflow is therefore cut equally on the left and right, or only at the
 * bottom. The matrix is rebuilt in setFrame before the new frame is applied.
 */
package com.nd.module_im.common.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.nd.sdp.imapp.fix.Hack;

public class CropStartImageView extends ImageView {

    public CropStartImageView(Context context) {
        super(context);
        initScaleType();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CropStartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScaleType();
    }

    public CropStartImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScaleType();
    }

    /**
     * MATRIX makes ImageView draw with the image matrix that setFrame builds, instead of one of
     * its built-in scale types.
     */
    private void initScaleType() {
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        Drawable drawable = getDrawable();
        if (drawable == null){
            return super.setFrame(l, t, r, b);
        }

        Matrix matrix = getImageMatrix();
        float scaleFactor;

        int drawableWidth = drawable.getIntrinsicWidth();
        int drawableHeight = drawable.getIntrinsicHeight();
        int frameWidth = (r - l) - getPaddingLeft() - getPaddingRight();
        int frameHeight = (b - t) - getPaddingTop() - getPaddingBottom();

        // Compares aspect ratios by cross-multiplying. A relatively wider image is fitted by
        // height, otherwise by width. For a 200x100 image in a 100x100 frame, 20000 > 10000, so
        // the image is scaled by height at 1.0.
        if (drawableWidth * frameHeight > frameWidth * drawableHeight) {
            // 以高度进行缩放
            scaleFactor = (float) frameHeight / (float) drawableHeight;
        } else {
            // 以宽度进行缩放
            scaleFactor = (float) frameWidth / (float) drawableWidth;
        }

        matrix.setScale(scaleFactor, scaleFactor);
        // Shifts by half the leftover width, which is negative when the scaled image overflows:
        // 200 wide in a 100-wide frame gives round(-50) = -50. There is no vertical translation,
        // so the top edge stays at the frame top.
        float xTransfromSpace = Math.round((frameWidth - scaleFactor * drawableWidth) * 0.5f);
        matrix.postTranslate(xTransfromSpace, 0);
        setImageMatrix(matrix);

        return super.setFrame(l, t, r, b);
    }
}
