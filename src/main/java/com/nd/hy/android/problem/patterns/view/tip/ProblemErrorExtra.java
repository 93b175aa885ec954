/*
 * Shows an error tip whose message is read from the bundle under the fail-message key, in a layout
 * from an overridable getter.
 */
package com.nd.hy.android.problem.patterns.view.tip;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.nd.hy.android.problem.patterns.R;
import com.nd.hy.android.problem.patterns.view.widget.ProblemExtra;

public class ProblemErrorExtra extends ProblemExtra {
    private String mErrorMsg;
    private TextView mTvContent;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // With no bundle the message stays null, and the text view shows no text.
        if (savedInstanceState != null) {
            mErrorMsg = savedInstanceState.getString("TipExtraHelper.KEY_FAIL_MESSAGE");
        }
        initView();
    }

    protected int getLayoutId() {
        return R.layout.hy_pbm_view_data_error;
    }

    private void initView() {
        mTvContent = (TextView) findView(R.id.tv_content);
        mTvContent.setText(mErrorMsg);
    }

}
