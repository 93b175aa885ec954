/*
 * Specialises the performance list fragment for the neutral type. onCreate sets mPerformanceType
 * to "neutral", and newInstance attaches an empty argument Bundle. If the newest data leaves the
 * adapter empty, the empty view shows a neutral-specific tip.
 */
package com.nd.sdp.appraise.performance.fragment;

import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.parentreport.R;
import com.nd.sdp.performance.entity.PerformanceEntityList;

public class NeutralFragment extends PerformanceBaseFragment {

    public NeutralFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static NeutralFragment newInstance() {
        NeutralFragment fragment = new NeutralFragment();

        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must precede super.onCreate, because the base reads mPerformanceType when it makes its
        // first request in onActivityCreated.
        mPerformanceType = "neutral";
        super.onCreate(savedInstanceState);
    }

    @Override
    public void handleNewestData(PerformanceEntityList entityList) {
        super.handleNewestData(entityList);
        // Runs after super.handleNewestData, which has already shown the empty view for a list
        // with no rows.
        if (mPerformanceAdapter.getItemCount()  < 1){
            mPerformanceEmptyView.setTvNoDataTips(getString(R.string.report_performance_no_neutral_appraise));
        }
    }
}
