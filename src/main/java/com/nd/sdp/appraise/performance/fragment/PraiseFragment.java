/*
 * Loads the list of performance appraisals of the praise type. It reuses the base list fragment,
 * sets the type key to "praise" when created, and after the newest data is handled shows a
 * praise-specific empty tip if the list is empty.
 */
package com.nd.sdp.appraise.performance.fragment;

import android.os.Bundle;

import com.nd.sdp.parentreport.R;
import com.nd.sdp.performance.entity.PerformanceEntityList;

/**
 * 表现评价列表页
 *
 */

public class PraiseFragment extends PerformanceBaseFragment {
    public PraiseFragment() {
    }

    /**
     * The arguments bundle stays empty, so the praise type comes only from onCreate.
     */
    public static PraiseFragment newInstance() {
        PraiseFragment fragment = new PraiseFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mPerformanceType = "praise";
    }

    @Override
    public void handleNewestData(PerformanceEntityList appraisePerformanceEntityList) {
        super.handleNewestData(appraisePerformanceEntityList);
        // This is checked after the base handling, so a count of zero means the newest result left
        // the list empty.
        if (mPerformanceAdapter.getItemCount() < 1) {
            mPerformanceEmptyView.setTvNoDataTips(getString(R.string.report_performance_no_praise_appraise));
        }
    }

}
