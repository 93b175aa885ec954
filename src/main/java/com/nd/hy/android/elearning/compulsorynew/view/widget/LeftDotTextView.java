/*
 * A LinearLayout that inflates a fixed layout into itself and passes text to that layout's text
 * view through setText; all four constructors share the same init.
 */
package com.nd.hy.android.elearning.compulsorynew.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.android.elearning.compulsorynew.R;

public class LeftDotTextView extends LinearLayout {
    protected TextView textView;

    public LeftDotTextView(Context context) {
        super(context);
        init(context);
    }

    public LeftDotTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LeftDotTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * The four-argument LinearLayout constructor exists only from API level 21.
     */
    public LeftDotTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ele_fnew_tv_left_dot, this, true);
        // The text view is looked up only outside the layout editor, so textView stays null in a
        // preview.
        if (!isInEditMode()) {
            textView = (TextView) findViewById(R.id.tv_content);
        }
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
