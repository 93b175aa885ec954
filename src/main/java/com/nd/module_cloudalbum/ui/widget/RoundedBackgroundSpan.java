/*
 * A text span that draws its characters over a rounded, filled rectangle, padded horizontally by
 * the padding value.
 */
package com.nd.module_cloudalbum.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * 圆角背景的文字标签（角色名）
 */
public class RoundedBackgroundSpan extends ReplacementSpan {

    private final int textColor;
    private final int backgroundColor;
    /**
     * Both values default to 0 and should be set before the text is laid out, because getSize
     * reads the padding.
     */
    private int padding;
    private int cornerRadius;

    public RoundedBackgroundSpan(int textColor, int backgroundColor) {
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The width is the text width plus padding on both sides. The font metrics are left
        // untouched, so the line height does not change.
        return Math.round(paint.measureText(text, start, end)) + 2 * padding;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        float width = paint.measureText(text, start, end) + 2 * padding;
        // The background spans the full line height from top to bottom.
        RectF rect = new RectF(x, top, x + width, bottom);
        // The paint is shared with the surrounding text, so its colour is restored after drawing.
        int oldColor = paint.getColor();
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + padding, y, paint);
        paint.setColor(oldColor);
    }
}
