/*
 * Shows a fixed tip, its text and top icon taken from resources and set once in onCreate after the
 * content view is in place.
 */
package com.nd.hy.android.problem.patterns.view.tip;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.nd.hy.android.problem.patterns.R;
import com.nd.hy.android.problem.patterns.view.widget.ProblemExtra;

/**
 * <p>
 * 无对错题的时候提示内容
 */
public class ProblemEmptyExtra extends ProblemExtra {
    TextView mTvContent;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
    }

    protected int getLayoutId() {
        return R.layout.hy_pbm_view_empty;
    }

    private void initView() {
        mTvContent = (TextView) findView(R.id.tv_content);
        mTvContent.setText(R.string.hy_pbm_all_quiz_right);
        // Arguments are left, top, right and bottom; 0 means no drawable, so only the icon above
        // the text is set.
        mTvContent.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.hy_pbm_ic_all_quiz_right, 0, 0);
    }
}
