/*
 * Specialises the performance list fragment for the criticism type. onCreate sets mPerformanceType
 * to "criticism", and newInstance attaches an empty argument Bundle. When the newest data leaves
 * the adapter empty, the empty view's tip is replaced with a criticism-specific message.
 */
package com.nd.sdp.appraise.performance.fragment;

import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.parentreport.R;
import com.nd.sdp.performance.entity.PerformanceEntityList;

public class CriticismFragment extends PerformanceBaseFragment {

    public CriticismFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static CriticismFragment newInstance(){
        CriticismFragment fragment = new CriticismFragment();

        Bundle args = new Bundle();

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the type is in place by the time onActivityCreated sends
        // the first request with it.
        mPerformanceType = "criticism";
        super.onCreate(savedInstanceState);
    }

    @Override
    public void handleNewestData(PerformanceEntityList entityList) {
        super.handleNewestData(entityList);
        // Checked after the base handler has filled the adapter; the tip changes only when no rows
        // arrived.
        if (mPerformanceAdapter.getItemCount()  < 1){
            mPerformanceEmptyView.setTvNoDataTips(getString(R.string.report_performance_no_criticism_appraise));
        }
    }
}
