/*
 * Draws a single line of text horizontally centred and, while the cursor is shown, alternates it
 * every half second with a copy that ends in a '|' cursor. setSource builds both layouts with a
 * white paint and keeps the TextView text in step. onDraw does not call super, so the platform's
 * own text drawing is replaced. When the text is wider than the canvas, onDraw shrinks the paint
 * size and rebuilds both layouts. showCursor keeps the view redrawing every frame until
 * dismissCursor stops it.
 */
package com.nd.texteffect.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 光标动画
 */
public class CursorTextView extends TextView {
    private CharSequence mSource = null;
    private CharSequence mSourceWithCursor = null;
    private int mSourceWidth;
    private int mSourceWidthWithCursor;
    private int mCanvasWidth;
    /**
     * While this is true, onDraw invalidates on every frame, which drives the blinking.
     */
    private boolean mShowCursor;
    private StaticLayout mSourceStaticLayout;
    private StaticLayout mCursorStaticLayout;
    private TextPaint mTextPaint;

    public CursorTextView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public CursorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CursorTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 显示光标
     */
    public void showCursor() {
        mShowCursor = true;
        invalidate();
    }

    /**
     * 取消显示光标
     */
    public void dismissCursor() {
        mShowCursor = false;
        invalidate();
    }

    /**
     * 设置source
     *
     * @param source 要显示的文本
     */
    public void setSource(CharSequence source) {
        mTextPaint = new TextPaint();
        mTextPaint.setTextSize(getTextSize());
        mTextPaint.setColor(Color.WHITE);
        mSource = source;
        // The cursor copy is the source plus "|", with emoticons decoded at the view's text size.
        mSourceWithCursor = EmotionManager.getInstance().decode(mSource + "|", (int) getTextSize(),
                (int) getTextSize());
        mSourceStaticLayout = new StaticLayout(mSource, mTextPaint,
                (int) Layout.getDesiredWidth(mSource, 0, mSource.length(), mTextPaint) + 1,
                Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
        mSourceWidth = mSourceStaticLayout.getWidth();
        mCursorStaticLayout = new StaticLayout(mSourceWithCursor, mTextPaint,
                (int) Layout.getDesiredWidth(mSourceWithCursor, 0, mSourceWithCursor.length(), mTextPaint) + 1,
                Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
        mSourceWidthWithCursor = mCursorStaticLayout.getWidth();
        setText(mSource);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The canvas width is cached from the first draw and is never updated later.
        if (mCanvasWidth == 0) {
            mCanvasWidth = canvas.getWidth();
        }
        float textSize = getTextSize();
        if (mTextPaint != null) {
            textSize = mTextPaint.getTextSize();
        } else {
            // This path is used when setSource was never called: a default paint is created and
            // the TextView text is used. With mSourceWidth still 0, the shrink step is skipped.
            mTextPaint = new TextPaint();
            mSource = getText();
        }
        if (mSourceWidth > mCanvasWidth) {
            // The size is scaled by the ratio of canvas width to cursor-line width. For example,
            // canvas 500, cursor width 620 and size 40 give 40*500/620 ≈ 32.3.
            textSize =  mCanvasWidth * textSize / mSourceWidthWithCursor;
            mTextPaint.setTextSize(textSize);
            mTextPaint.setColor(Color.WHITE);
            mSourceWidth = (int) Layout.getDesiredWidth(mSource, 0, mSource.length(), mTextPaint) + 1;
            if (mSourceWidth > mCanvasWidth) {
                // If the source is still too wide, the next frame shrinks again starting from the
                // paint's already reduced size.
                invalidate();
                return;
            }
            // Nulling the layout forces both layouts to be rebuilt below at the new size.
            mSourceStaticLayout = null;
        }

        if (mSourceStaticLayout == null) {
            mSourceWithCursor = EmotionManager.getInstance().decode(mSource + "|", (int) textSize, (int) textSize);
            mSourceStaticLayout = new StaticLayout(mSource, mTextPaint,
                    (int) Layout.getDesiredWidth(mSource, 0, mSource.length(), mTextPaint) + 1,
                    Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
            mSourceWidth = mSourceStaticLayout.getWidth();
            mCursorStaticLayout = new StaticLayout(mSourceWithCursor, mTextPaint,
                    (int) Layout.getDesiredWidth(mSourceWithCursor, 0, mSourceWithCursor.length(), mTextPaint) + 1,
                    Layout.Alignment.ALIGN_CENTER, 1.0F, 0.0F, false);
            mSourceWidthWithCursor = mCursorStaticLayout.getWidth();
        }
        if (mShowCursor) {
            // The cursor copy is shown during the second half of each wall-clock second; each copy
            // is centred by its own width.
            if (System.currentTimeMillis() % 1000 > 500) {
                canvas.translate((mCanvasWidth - mSourceWidthWithCursor) / 2, 0f);
                mCursorStaticLayout.draw(canvas);
            } else {
                canvas.translate((mCanvasWidth - mSourceWidth) / 2, 0f);
                mSourceStaticLayout.draw(canvas);
            }
            // This keeps redrawing so the clock check can switch between the two layouts.
            invalidate();
        } else {
            canvas.translate((mCanvasWidth - mSourceWidth) / 2, 0f);
            mSourceStaticLayout.draw(canvas);
        }

    }

}
