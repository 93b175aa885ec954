/*
 * Shows the result held in an OfflineResultConfig: the exam name as the header title, the score,
 * and a pass or fail badge. afterCreate first binds the views in initView and then fills in score
 * and status in setScore, which relies on those views already being bound.
 */
package com.nd.ele.android.exp.period.vp.offline.result;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.exp.common.widget.ExpComSimpleHeader;
import com.nd.ele.android.exp.core.common.utils.NumberUtil;
import com.nd.ele.android.exp.period.R;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseFragment;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

public class OfflineResultFragment extends PeriodBaseFragment {

    private static final String RESULT_CONFIG = "result_config";

    private ExpComSimpleHeader mShHeader;
    private TextView mTvScore;
    private TextView mTvPassStatus;

    @Restore(RESULT_CONFIG)
    private OfflineResultConfig mResultConfig;

    public static OfflineResultFragment newInstance(OfflineResultConfig resultConfig) {
        // The config is put into the fragment's arguments under the same key that the @Restore
        // field reads.
        return (OfflineResultFragment) FragmentBuilder.create(new OfflineResultFragment())
                .putSerializable(RESULT_CONFIG, resultConfig)
                .build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_ped_fragment_result;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initView();
        setScore();
    }

    private void initView() {
        mShHeader=(ExpComSimpleHeader) findView(R.id.sh_header);
        mTvScore=(TextView) findView(R.id.tv_score);
        mTvPassStatus=(TextView) findView(R.id.tv_pass_status);

        mShHeader.setCenterText(mResultConfig.getPeriodExamName());
        // The close icon on the left finishes the whole host activity, not just this fragment.
        mShHeader.bindLeftView(R.drawable.ele_exp_com_result_close_selector, null, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

    }

    private void setScore() {
        // The score is formatted through NumberUtil with 2 as the second argument, the same call
        // the history list uses.
        mTvScore.setText(NumberUtil.decimalFormatScore(mResultConfig.getScore(), 2));
        boolean pass = mResultConfig.isPassed();
        // The status is made visible here, and its text and background both follow the one pass
        // flag, so they always match.
        mTvPassStatus.setVisibility(View.VISIBLE);
        mTvPassStatus.setText(pass ? R.string.ele_exp_ped_exam_pass : R.string.ele_exp_ped_exam_fail);
        mTvPassStatus.setBackgroundResource(pass ? R.drawable.ele_exp_ped_passed : R.drawable.ele_exp_ped_failed);
    }


}
