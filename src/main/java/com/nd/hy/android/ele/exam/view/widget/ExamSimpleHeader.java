/*
 * A header view that inflates its own three-slot layout and lets pages fill the slots. Pages bind
 * the left or right slot with an icon, text and click handler through the shared bind step, or use
 * bindBackAction for the usual back arrow. They set the title with setCenterText, and the getters
 * expose the raw TextViews for anything else.
 */
package com.nd.hy.android.ele.exam.view.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.ele.exam.R;

/**
 * Title bar of the exam pages: a left action (back or close), the centred title and an
 * optional right action (share).
 */
public class ExamSimpleHeader extends RelativeLayout {

    private TextView mTvLeft;
    private TextView mTvCenter;
    private TextView mTvRight;

    public ExamSimpleHeader(Context context) {
        this(context, null);
    }

    public ExamSimpleHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here. The layout is inflated with attachToRoot true, so its children
     * become children of this header, and findViewById on this view finds them at once.
     */
    public ExamSimpleHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.hyee_widget_simple_header, this, true);
        mTvLeft = (TextView) findViewById(R.id.tv_header_left);
        mTvCenter = (TextView) findViewById(R.id.tv_header_center);
        mTvRight = (TextView) findViewById(R.id.tv_header_right);
    }

    public TextView getLeftView() {
        return mTvLeft;
    }

    public TextView getCenterView() {
        return mTvCenter;
    }

    public TextView getRightView() {
        return mTvRight;
    }

    /**
     * Shows the left action with an icon and/or text; hidden when it has neither.
     */
    public void bindLeftView(int res, String text, OnClickListener listener) {
        bind(mTvLeft, res, text, listener);
    }

    public void bindRightView(int res, String text, OnClickListener listener) {
        bind(mTvRight, res, text, listener);
    }

    private void bind(TextView view, int res, String text, OnClickListener listener) {
        // A slot is shown only when it has an icon or non-empty text, so bindRightView(0, "", l)
        // hides it. INVISIBLE rather than GONE keeps its space in the layout, and the listener is
        // set even on a hidden slot.
        boolean visible = res != 0 || !TextUtils.isEmpty(text);
        view.setText(text);
        // The icon goes to the left of the text; res 0 removes any icon an earlier bind left.
        view.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0);
        view.setVisibility(visible ? VISIBLE : INVISIBLE);
        view.setOnClickListener(listener);
    }

    /**
     * The left action goes back, through the activity's own back handling.
     */
    public void bindBackAction(final Activity activity) {
        bindLeftView(R.drawable.hyee_ic_header_back, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null activity the back arrow still shows but does nothing.
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
    }

    public void setCenterText(CharSequence text) {
        mTvCenter.setText(text);
    }

    public void setCenterText(int resId) {
        mTvCenter.setText(resId);
    }
}
