/*
 * Builds a page header in code from three TextViews inside a RelativeLayout: a left button, a
 * right button and a centred title. The side views start GONE. bindLeftView and bindRightView set
 * their icon, text and click listener, and show a view only when it has an icon or text. The title
 * is single-line with an ellipsis. Its side margins keep it clear of the button areas. dp converts
 * the fixed sizes into pixels for the current display.
 */
package com.nd.hy.android.commons.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 简单页面头部：左侧（返回）按钮、居中标题、右侧按钮。
 */
public class SimpleHeader extends RelativeLayout {

    private TextView mLeftView;
    private TextView mCenterView;
    private TextView mRightView;

    public SimpleHeader(Context context) {
        this(context, null);
    }

    public SimpleHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        int padding = dp(12);
        mLeftView = new TextView(context);
        mLeftView.setId(R.id.tv_header_left);
        mLeftView.setGravity(Gravity.CENTER_VERTICAL);
        // Horizontal padding only. The view fills the header height and centres its content
        // vertically.
        mLeftView.setPadding(padding, 0, padding, 0);
        mLeftView.setCompoundDrawablePadding(dp(4));
        // Hidden until bind gives it an icon or text.
        mLeftView.setVisibility(GONE);
        LayoutParams left = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        left.addRule(ALIGN_PARENT_LEFT);
        addView(mLeftView, left);

        mRightView = new TextView(context);
        mRightView.setId(R.id.tv_header_right);
        mRightView.setGravity(Gravity.CENTER_VERTICAL);
        mRightView.setPadding(padding, 0, padding, 0);
        mRightView.setCompoundDrawablePadding(dp(4));
        // Hidden until bind gives it an icon or text.
        mRightView.setVisibility(GONE);
        LayoutParams right = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        right.addRule(ALIGN_PARENT_RIGHT);
        addView(mRightView, right);

        mCenterView = new TextView(context);
        mCenterView.setId(R.id.tv_header_center);
        mCenterView.setGravity(Gravity.CENTER);
        mCenterView.setSingleLine(true);
        mCenterView.setEllipsize(TextUtils.TruncateAt.END);
        // Title size is given in sp, so it follows the user's font scale.
        mCenterView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mCenterView.setTextColor(Color.WHITE);
        LayoutParams center = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        center.addRule(CENTER_IN_PARENT);
        // The 56dp margins on each side keep a long title from running under the side buttons.
        // Longer text is cut with an ellipsis at the end.
        center.leftMargin = dp(56);
        center.rightMargin = dp(56);
        // The title is added last, so it is drawn above the side views.
        addView(mCenterView, center);
    }

    private int dp(float value) {
        // Rounds density-scaled dp to whole pixels. Example: at density 2.0, dp(12) gives 24 px;
        // at density 1.5, dp(4) gives 6 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics()));
    }

    /**
     * 设置左侧按钮：图标（0 为无）、文字（可为空）与点击事件。
     */
    public void bindLeftView(int iconRes, CharSequence text, View.OnClickListener listener) {
        bind(mLeftView, iconRes, text, listener);
    }

    public void bindRightView(int iconRes, CharSequence text, View.OnClickListener listener) {
        bind(mRightView, iconRes, text, listener);
    }

    private static void bind(TextView view, int iconRes, CharSequence text, View.OnClickListener listener) {
        // iconRes 0 sets no drawable, and any earlier icon is cleared.
        view.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        view.setText(text);
        view.setOnClickListener(listener);
        // The view is shown when it has an icon or non-empty text. Otherwise it is GONE and takes
        // no space.
        view.setVisibility(iconRes == 0 && TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setCenterText(CharSequence text) {
        mCenterView.setText(text);
    }

    public void setCenterText(int resId) {
        mCenterView.setText(resId);
    }

    public TextView getLeftView() {
        return mLeftView;
    }

    public TextView getCenterView() {
        return mCenterView;
    }

    public TextView getRightView() {
        return mRightView;
    }
}
