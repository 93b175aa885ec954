/*
 * Sets up the title text and back button for screens whose layout contains the question-pager
 * title bar.
 */
package com.nd.android.homework.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.nd.android.homework.R;

/**
 * 题目分页页面（hkc_activity_question_pager）的标题栏：标题文字与返回键
 */
final class QuestionPagerTitle {

    private QuestionPagerTitle() {
    }

    /**
     * Call after setContentView with a layout that has both ids; otherwise findViewById returns
     * null and this throws. The back button only finishes the given activity.
     */
    static void init(final Activity activity, CharSequence title) {
        TextView titleView = (TextView) activity.findViewById(R.id.tv_question_pager_title);
        titleView.setText(title);
        activity.findViewById(R.id.iv_question_pager_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }
}
