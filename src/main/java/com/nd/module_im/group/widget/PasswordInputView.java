/*
 * Numeric EditText drawn as a row of boxes, one per character, instead of as normal text. onDraw
 * paints a rounded border, a white inner fill, vertical divider lines, and each typed character in
 * its own box. Colours, sizes and passwordLength come from XML attributes, with the field values
 * as fallbacks, and an input filter caps the text at passwordLength. onTextChanged records the
 * text length and triggers a redraw, so onDraw draws exactly as many characters as have been
 * typed.
 */
package com.nd.module_im.group.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.EditText;

import com.nd.module_im.R;

public class PasswordInputView extends EditText {
    private int borderColor = Color.LTGRAY;

    private float borderRadius = 3;

    private int passwordLength = 4;
    private int passwordColor = Color.LTGRAY;
    private int splitLineWidth = 2;
    private int splitLineColor = Color.LTGRAY;
    private float passwordTextSize = 25.0f;

    private TextPaint textPaint;

    private Paint borderPaint;
    
    private int textLength;
    
    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float val = 3;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // The default radius is 3dp converted to pixels and truncated, for example 9px on a screen
        // with density 3.0; the XML attribute can still override it.
        borderRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, val, dm);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.im_PasswordInputView, 0, 0);

        borderColor = a.getColor(R.styleable.im_PasswordInputView_im_pivBorderColor, borderColor);
        borderRadius = a.getDimension(R.styleable.im_PasswordInputView_im_pivBorderRadius, borderRadius);

        passwordLength = a.getInt(R.styleable.im_PasswordInputView_im_pivPasswordLength, passwordLength);
        passwordColor = a.getColor(R.styleable.im_PasswordInputView_im_pivPasswordColor, passwordColor);
        splitLineWidth = a.getDimensionPixelSize(R.styleable.im_PasswordInputView_im_pivSplitLineWidth, splitLineWidth);
        splitLineColor = a.getColor(R.styleable.im_PasswordInputView_im_pivSplitLineColor, splitLineColor);
        passwordTextSize = a.getDimension(R.styleable.im_PasswordInputView_im_pivPasswordTextSize, passwordTextSize);

        a.recycle();

        borderPaint.setColor(borderColor);
        
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.density = dm.density;
        textPaint.setColor(passwordColor);
        textPaint.setTextSize(passwordTextSize);

        // 隐藏光标
        setCursorVisible(false);
        setSingleLine();
        setInputType(InputType.TYPE_CLASS_NUMBER);

        // Replaces every filter set from XML with only the length cap, so a maxLength in the
        // layout has no effect.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new InputFilter.LengthFilter(passwordLength);
        setFilters(filters);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        // 描边
        RectF borderRect = new RectF(0, 0, width, height);
        borderPaint.setColor(borderColor);
        // The border is the full rectangle in borderColor; the white rectangle drawn over it,
        // inset by splitLineWidth, leaves only a ring of that width visible.
        canvas.drawRoundRect(borderRect, borderRadius, borderRadius, borderPaint);

        // 背景
        RectF bgRect = new RectF(borderRect.left + splitLineWidth,
                borderRect.top + splitLineWidth,
                borderRect.right - splitLineWidth,
                borderRect.bottom - splitLineWidth);
        borderPaint.setColor(Color.WHITE);
        canvas.drawRoundRect(bgRect, borderRadius, borderRadius, borderPaint);

        // 分割线
        borderPaint.setColor(splitLineColor);
        borderPaint.setStrokeWidth(splitLineWidth);
        // Draws passwordLength - 1 evenly spaced dividers. For example, width 400 and length 4
        // puts lines at x = 100, 200 and 300.
        for (int i = 1; i < passwordLength; i++) {
            float startX = width * i / passwordLength;
            float startY = 0;
            float stopX = startX;
            float stopY = height;
            canvas.drawLine(startX, startY, stopX, stopY, borderPaint);
        }

        // 密码文字
        float y;
        float positionY = height / 2;
        // The baseline sits half the EditText's own text size below the vertical centre;
        // passwordTextSize is not used here.
        y = positionY + getTextSize() / 2;

        // Offset that centres a glyph one text size wide inside one box. For example, width 400,
        // length 4 and text size 40 give 400/4/2 - 40/2 = 30.
        float halfWidthPasswordY = width / passwordLength / 2 - getTextSize() / 2;

        float x;
        for (int i = 0; i < textLength; i++) {
            // For example, the second character (i = 1) with split width 2 lands at 100 + 30 + 4 =
            // 134.
            x = width * i / passwordLength + halfWidthPasswordY + splitLineWidth * 2;
            canvas.drawText(getText().subSequence(i, i+1).toString(), x, y, textPaint);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Kept in a field so onDraw draws exactly the typed characters; the length filter keeps
        // this at most passwordLength.
        textLength = text.toString().length();
        invalidate();
    }

    public int getBorderColor() {
        return borderColor;
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        borderPaint.setColor(borderColor);
        invalidate();
    }

    public float getBorderRadius() {
        return borderRadius;
    }

    public void setBorderRadius(float borderRadius) {
        this.borderRadius = borderRadius;
        invalidate();
    }

    public int getPasswordLength() {
        return passwordLength;
    }

    /**
     * Changes the drawing and replaces the input filter so the text is capped at the new length.
     */
    public void setPasswordLength(int passwordLength) {
        this.passwordLength = passwordLength;
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(passwordLength)});
        invalidate();
    }

    public int getPasswordColor() {
        return passwordColor;
    }

    public void setPasswordColor(int passwordColor) {
        this.passwordColor = passwordColor;
        textPaint.setColor(passwordColor);
        invalidate();
    }
}
