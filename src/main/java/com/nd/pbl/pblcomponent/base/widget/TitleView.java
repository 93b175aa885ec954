/*
 * Builds a title bar in code as a FrameLayout with three children: a back text on the left that
 * finishes the host activity, a single-line centred title, and a hidden right image with id
 * title_view_right. bindOnClick is how callers wire and reveal that right image or any other child
 * with a known id. setLeftText keeps the back glyph in front of any label.
 */
package com.nd.pbl.pblcomponent.base.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nd.pbl.pblcomponent.R;
import android.widget.TextView;

/**
 * 标题栏：左边是返回（点击关闭所在的 Activity）及其文字，中间是标题
 */
public class TitleView extends FrameLayout {
    /**
     * Holds the fixed back glyph, optionally followed by a label.
     */
    private final TextView leftText;
    private final TextView titleText;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // 12 dp of horizontal padding; density 3 gives 36 px.
        int padding = (int) (12 * density);

        leftText = new TextView(context);
        leftText.setText("\u2039");
        leftText.setTextColor(Color.WHITE);
        leftText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        leftText.setGravity(Gravity.CENTER_VERTICAL);
        leftText.setPadding(padding, 0, padding, 0);
        leftText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes only when the view's context is an Activity; any other context makes
                // the click do nothing.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
        addView(leftText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.START | Gravity.CENTER_VERTICAL));

        titleText = new TextView(context);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setSingleLine(true);
        addView(titleText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        ImageView right = new ImageView(context);
        right.setId(R.id.title_view_right);
        right.setImageResource(R.drawable.general_top_icon_more);
        right.setScaleType(ImageView.ScaleType.CENTER);
        right.setPadding(padding, 0, padding, 0);
        // Stays hidden until bindOnClick is called with its id.
        right.setVisibility(GONE);
        addView(right, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
    }

    /**
     * 给标题栏里的某个按钮（如 R.id.title_view_right）设置点击事件并显示它
     */
    public void bindOnClick(int id, OnClickListener listener) {
        // Searches this view and its children; an unknown id is ignored silently.
        View view = findViewById(id);
        if (view != null) {
            view.setOnClickListener(listener);
            view.setVisibility(VISIBLE);
        }
    }

    public void setTitle(CharSequence title) {
        titleText.setText(title);
    }

    /**
     * 返回箭头后面的文字
     */
    public void setLeftText(CharSequence text) {
        // null gives the glyph alone; "Home" gives the glyph, a space, then "Home".
        leftText.setText(text == null ? "\u2039" : "\u2039 " + text);
    }
}
