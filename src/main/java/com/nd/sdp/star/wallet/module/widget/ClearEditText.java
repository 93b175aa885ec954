/*
 * EditText that uses its right compound drawable as a clear button, supplying one when none is
 * set. Every text change and focus change runs updateClearIcon, which attaches the drawable only
 * while the field has focus, has text, and the icon is enabled. A touch released over the right
 * padding area where the icon sits clears the text. setClearIconVisible sets the enabled flag that
 * gates later updates.
 */
package com.nd.sdp.star.wallet.module.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 带清除按钮的输入框：有文字且获得焦点时右侧显示清除图标，点它清空内容。
 */
public class ClearEditText extends EditText {

    private Drawable clearDrawable;
    private boolean clearIconEnabled = true;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 is the right drawable. One set in XML is kept; otherwise the platform clear icon
        // is used.
        clearDrawable = getCompoundDrawables()[2];
        if (clearDrawable == null) {
            clearDrawable = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        // The icon is sized to 1.2 times the text size, so 40px text gives a 48x48 icon. setBounds
        // is required because setCompoundDrawables, unlike the WithIntrinsicBounds variant, draws
        // with the drawable's current bounds.
        int size = (int) (getTextSize() * 1.2f);
        clearDrawable.setBounds(0, 0, size, size);
        // Runs once at construction, so a field that starts empty or unfocused starts without the
        // icon.
        updateClearIcon();
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        // super runs first so that hasFocus already reflects the new state when the icon is
        // updated.
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    private void updateClearIcon() {
        boolean show = clearIconEnabled && hasFocus() && getText() != null && getText().length() > 0;
        setClearIconVisibleInternal(show);
    }

    private void setClearIconVisibleInternal(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // The left, top and bottom drawables are passed back unchanged; only the right slot is
        // swapped.
        setCompoundDrawables(drawables[0], drawables[1], visible ? clearDrawable : null, drawables[3]);
    }

    /** Shows or hides the clear icon; hidden, it stays hidden while the text changes. */
    public void setClearIconVisible(boolean visible) {
        clearIconEnabled = visible;
        // Unlike updateClearIcon, this ignores focus, so enabling the icon can show it on an
        // unfocused field until the next focus or text change.
        setClearIconVisibleInternal(visible && getText() != null && getText().length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A non-null right drawable means the icon is currently shown; when it is hidden, every
        // touch falls through to the default handling.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The hit area runs from width minus total right padding to width minus plain right
            // padding. With width 500, total right padding 60 and padding 10, any x between 440
            // and 490 hits the icon.
            boolean onIcon = event.getX() > getWidth() - getTotalPaddingRight()
                    && event.getX() < getWidth() - getPaddingRight();
            if (onIcon) {
                setText("");
                // Returning true consumes the release, so the default handling, such as cursor
                // placement, is skipped.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
