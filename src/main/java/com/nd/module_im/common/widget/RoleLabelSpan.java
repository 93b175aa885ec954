/*
 * Used as a ReplacementSpan: the text layout asks getSize for the tag's width and then calls draw
 * at that spot. getSize and draw compute the same width, the measured text plus padding on both
 * sides. radius and padding start at 0, and must be set before layout so that the reported width
 * matches the drawn one.
 */
package com.nd.module_im.common.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws the covered text as a small tag: a rounded rectangle in the background colour with the
 * text in the foreground colour, padded left and right. Radius and padding are in pixels.
 */
public class RoleLabelSpan extends ReplacementSpan {
    private final int backgroundColor;
    private final int textColor;
    private int radius;
    private int padding;

    public RoleLabelSpan(int backgroundColor, int textColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            // Filling fm with the paint's own metrics keeps the line height as if the text were
            // not spanned.
            paint.getFontMetricsInt(fm);
        }
        // Example: text measuring 40.4 px with padding 6 gives round(40.4) = 40 plus 12, so the
        // tag takes 52 px.
        return Math.round(paint.measureText(text, start, end)) + padding * 2;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        int oldColor = paint.getColor();
        Paint.Style oldStyle = paint.getStyle();
        float width = paint.measureText(text, start, end) + padding * 2;
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // ascent is negative, so the rectangle runs from above the baseline y down to the descent
        // below it.
        RectF rect = new RectF(x, y + metrics.ascent, x + width, y + metrics.descent);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backgroundColor);
        canvas.drawRoundRect(rect, radius, radius, paint);
        paint.setColor(textColor);
        canvas.drawText(text, start, end, x + padding, y, paint);
        // The paint is shared with the rest of the line, so its colour and style are put back
        // after drawing.
        paint.setColor(oldColor);
        paint.setStyle(oldStyle);
    }
}
