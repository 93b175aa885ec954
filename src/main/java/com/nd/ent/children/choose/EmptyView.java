/*
 * A text view that centers its text in gray and falls back to a default prompt for the case where
 * there are no children to choose.
 */
package com.nd.ent.children.choose;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 没有孩子可选时显示的提示
 */
public class EmptyView extends TextView {

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        // Text set through layout attributes is kept, and the default prompt string is applied
        // only when the layout gave none.
        if (getText() == null || getText().length() == 0) {
            setText(R.string.ent_children_choose_empty);
        }
    }
}
