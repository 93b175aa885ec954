/*
 * Compound view that inflates a title-and-content layout into itself as a horizontal row. After
 * that, the two text views can be set from code, whichever of the three constructors built it.
 */
package com.nd.hy.android.elearning.compulsorynew.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.android.elearning.compulsorynew.R;

/**
 * One line of the task introduction: a title on the left and its content beside it.
 */
public class TaskIntroItemTextView extends LinearLayout {

    private TextView mTvTitle;
    private TextView mTvContent;

    public TaskIntroItemTextView(Context context) {
        super(context);
        init(context);
    }

    public TaskIntroItemTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TaskIntroItemTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor ends here. Inflating with attachToRoot true makes the layout's views
     * children of this LinearLayout, so findViewById finds them on this view.
     */
    private void init(Context context) {
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.ele_fnew_task_intro_item, this, true);
        mTvTitle = (TextView) findViewById(R.id.tv_intro_title);
        mTvContent = (TextView) findViewById(R.id.tv_intro_content);
    }

    /**
     * Needs the inflated layout to contain tv_intro_title and tv_intro_content, which init looks
     * up once.
     */
    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setContent(String content) {
        mTvContent.setText(content);
    }
}
