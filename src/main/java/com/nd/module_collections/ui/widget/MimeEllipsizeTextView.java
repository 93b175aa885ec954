/*
 * A TextView that truncates its text to a line limit, ending it with "... ." plus a type suffix
 * instead of the platform ellipsis. Setters record the single-line flag and max-line count before
 * passing them on. onDraw checks the layout and, if it has too many lines, cuts the text to fit
 * and replaces it. getText keeps returning the full text so callers never see the cut version.
 */
package com.nd.module_collections.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

public class MimeEllipsizeTextView extends TextView {
    private String ELLIPSE_END;
    private boolean mSingleLine;
    private int mMaxLines;
    private int mELLIPSEWidth;
    private CharSequence mOriText;

    public MimeEllipsizeTextView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MimeEllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MimeEllipsizeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setEndMime(String mime) {
        // The tail is "... ." followed by the given suffix; its measured width decides how much
        // text is cut.
        this.ELLIPSE_END = "... ." + mime;
    }

    public void setSingleLine(boolean singleLine) {
        mSingleLine = singleLine;
        super.setSingleLine(singleLine);
    }

    public void setMaxLines(int maxLines) {
        mMaxLines = maxLines;
        super.setMaxLines(maxLines);
    }

    public void setLineSpacing(float add, float mult) {
        super.setLineSpacing(add, mult);
    }

    protected void onTextChanged(CharSequence text, int start, int befor, int after) {
        super.onTextChanged(text, start, befor, after);
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setPadding(int left, int top, int right, int bottom) {
        super.setPadding(left, top, right, bottom);
    }

    public CharSequence getText() {
        // Once text has been cut in onDraw, the full text saved there is returned instead of the
        // displayed one.
        return (mOriText != null) ? mOriText : super.getText();
    }

    /**
     * Has no effect: truncation is done only in onDraw.
     */
    public void setEllipsize(TextUtils.TruncateAt where) {
    }

    protected void onDraw(Canvas canvas) {
        Layout layout = super.getLayout();
        // Without a positive max-lines value, the limit is one line.
        int maxLines = (mMaxLines > 0) ? mMaxLines : 1;

        if (layout.getLineCount() > maxLines) {
            mELLIPSEWidth = (int) getPaint().measureText(ELLIPSE_END);
            mOriText = super.getText();
            int layoutw = layout.getWidth();
            int lastLineWidth = (int) layout.getLineWidth(maxLines - 1);
            int lastLineEnd = layout.getLineEnd(maxLines - 1);

            // When the last allowed line plus the tail is wider than the layout, characters are
            // removed, each assumed to be one text-size wide. Example: width 400, text size 20,
            // line width 390, tail 45 gives an overflow of 35. That is 1 character with a
            // remainder, so 2 are removed. With maxLines 2, maxLineCount is 20; if the line ends
            // past character 40, the count doubles to 4.
            if (lastLineWidth + mELLIPSEWidth > layoutw) {
                int backw = lastLineWidth + mELLIPSEWidth - layoutw;
                int backCount = (int) (backw / super.getTextSize());
                if (backw % super.getTextSize() != 0)
                {
                    backCount++;
                    float maxLineCount = layoutw / super.getTextSize();
                    if (lastLineEnd > maxLines * maxLineCount)
                        backCount *= 2;
                }
                lastLineEnd -= backCount;
            }

            // Text is replaced only if the cut point is inside the text. setText changes the
            // layout, so this draw and later ones use the shorter text.
            if ((lastLineEnd > 0) && (lastLineEnd < mOriText.length())) {
                CharSequence t = mOriText.subSequence(0, lastLineEnd) + ELLIPSE_END;
                super.setText(t);
            }
        }

        super.onDraw(canvas);
    }
}
