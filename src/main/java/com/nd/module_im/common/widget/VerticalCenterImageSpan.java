/*
 * ImageSpan whose line metrics and drawing position are computed from the drawable's current
 * bounds, so those bounds must be set before text layout. Every constructor simply forwards to
 * ImageSpan.
 */
package com.nd.module_im.common.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.style.ImageSpan;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 在文字行内垂直居中显示的ImageSpan
 */
public class VerticalCenterImageSpan extends ImageSpan
{
    public VerticalCenterImageSpan(Drawable drawable)
    {
        super(drawable);
    }

    public VerticalCenterImageSpan(Drawable drawable, int verticalAlignment)
    {
        super(drawable, verticalAlignment);
    }

    public VerticalCenterImageSpan(Drawable drawable, String source)
    {
        super(drawable, source);
    }

    public VerticalCenterImageSpan(Drawable drawable, String source, int verticalAlignment)
    {
        super(drawable, source, verticalAlignment);
    }

    public VerticalCenterImageSpan(Context context, Uri uri)
    {
        super(context, uri);
    }

    public VerticalCenterImageSpan(Context context, Uri uri, int verticalAlignment)
    {
        super(context, uri, verticalAlignment);
    }

    public VerticalCenterImageSpan(Context context, int resourceId)
    {
        super(context, resourceId);
    }

    public VerticalCenterImageSpan(Context context, int resourceId, int verticalAlignment)
    {
        super(context, resourceId, verticalAlignment);
    }

    public VerticalCenterImageSpan(Bitmap b)
    {
        super(b);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public VerticalCenterImageSpan(Bitmap b, int verticalAlignment)
    {
        super(b, verticalAlignment);
    }

    public VerticalCenterImageSpan(Context context, Bitmap b)
    {
        super(context, b);
    }

    public VerticalCenterImageSpan(Context context, Bitmap b, int verticalAlignment)
    {
        super(context, b, verticalAlignment);
    }

    /**
     * Returns bounds.right as the span's width, which equals the drawable's width only when its
     * bounds start at x 0.
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm)
    {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null)
        {
            Paint.FontMetricsInt textFontMetricsInt = paint.getFontMetricsInt();
            int fontHeight = textFontMetricsInt.bottom - textFontMetricsInt.top;
            int drHeight = rect.bottom - rect.top;
            // Sets the line metrics so the line is as tall as the drawable, with its middle a
            // quarter font height above the baseline. Example: a drawable 40 high, with font top
            // -30 and bottom 8, gives fontHeight 38, top 20-9 = 11 and bottom 20+9 = 29, so ascent
            // is -29 and descent is 11.
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;
            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start,
                     int end, float x, int top, int y, int bottom, Paint paint)
    {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        canvas.save();
        // Centres the drawable in the line box from top to bottom, taking rect.bottom as its
        // height. A line from 0 to 60 with a drawable 40 high gives paddingTop 10, so drawing
        // starts at y 10; odd leftovers round toward zero.
        int paddingTop = (bottom - top - rect.bottom) / 2;
        int transY = top + paddingTop; // 图片在Y轴的起始坐标
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
