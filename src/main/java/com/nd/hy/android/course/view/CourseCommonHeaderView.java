/*
 * Header bar inflated from course_common_header into this FrameLayout, holding a back button, a
 * title and a right-side text action. Setting the right text or its click listener makes that text
 * visible automatically, while setRightVisibility and setRightState let callers hide or disable it
 * afterwards.
 */
package com.nd.hy.android.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nd.hy.android.course.R;

public class CourseCommonHeaderView extends FrameLayout {

    private ImageButton mIbBack;
    private TextView mTvTitle;
    private TextView mTvRight;

    public CourseCommonHeaderView(Context context) {
        super(context);
        init(context);
    }

    public CourseCommonHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CourseCommonHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors route here, so the child views are bound before any setter runs. If
     * an id is absent from the layout, findViewById returns null and the setter using that view
     * throws NullPointerException.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.course_common_header, this, true);
        mIbBack = (ImageButton) findViewById(R.id.ele_course_commcon_back);
        mTvTitle = (TextView) findViewById(R.id.ele_course_commcon_title);
        mTvRight = (TextView) findViewById(R.id.ele_course_commcon_right);
    }

    public void setBackOnClickListener(OnClickListener onClickListener) {
        mIbBack.setOnClickListener(onClickListener);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setTitle(int titleRes) {
        mTvTitle.setText(titleRes);
    }

    /**
     * The view is made visible before the text is set, so a hidden right view reappears as soon as
     * content is assigned.
     */
    public void setRightText(String rightTitle) {
        checkRightVisible();
        mTvRight.setText(rightTitle);
    }

    public void setRightText(int rightTitleRes) {
        checkRightVisible();
        mTvRight.setText(rightTitleRes);
    }

    public void setRightOnClickListener(OnClickListener onClickListener) {
        checkRightVisible();
        mTvRight.setOnClickListener(onClickListener);
    }

    /**
     * Changes only the enabled state; visibility stays as it is.
     */
    public void setRightState(boolean enable) {
        mTvRight.setEnabled(enable);
    }

    public void setRightVisibility(int visibility) {
        mTvRight.setVisibility(visibility);
    }

    private void checkRightVisible() {
        // Switches from either INVISIBLE or GONE to VISIBLE and leaves an already visible view
        // untouched.
        if (mTvRight.getVisibility() != View.VISIBLE) {
            mTvRight.setVisibility(View.VISIBLE);
        }
    }
}
