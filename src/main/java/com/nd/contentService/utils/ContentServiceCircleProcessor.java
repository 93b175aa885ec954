/*
 * ImageLoader bitmap processor that returns a new square ARGB_8888 bitmap holding a centred
 * circular crop of the input. The input bitmap is neither changed nor recycled.
 */
package com.nd.contentService.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.process.BitmapProcessor;

/**
 * <b>说明：</b>把图片裁成居中的圆形（直径取宽高中较小者），用作 ImageLoader 的预处理
 */
public class ContentServiceCircleProcessor implements BitmapProcessor {

    public ContentServiceCircleProcessor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Bitmap process(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int diameter = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // A bitmap with a zero width or height is returned as it is.
        if (diameter <= 0) {
            return bitmap;
        }
        Bitmap output = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        // Shifts the shader so the centred square lands at the origin. For example, a 200x100
        // image gives a diameter of 100 and shifts x by -50 and y by 0, so columns 50–149 are
        // drawn.
        matrix.setTranslate(-(bitmap.getWidth() - diameter) / 2f, -(bitmap.getHeight() - diameter) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        float radius = diameter / 2f;
        // The shader fills only pixels inside the circle. Pixels outside stay transparent, since a
        // newly created ARGB_8888 bitmap starts fully transparent.
        canvas.drawCircle(radius, radius, radius, paint);
        return output;
    }
}
