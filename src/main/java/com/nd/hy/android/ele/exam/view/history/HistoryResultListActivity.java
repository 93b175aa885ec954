/*
 * Activity that shows one exam's result history. launch packs a HistoryConfig into the intent
 * extras under HISTORY_RESULT_CONFIG, the field annotated with that same key holds it, and
 * onCreateFragment hands it to HistoryResultListFragment.newInstance. Each resume logs an
 * analytics event.
 */
package com.nd.hy.android.ele.exam.view.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.measure.problem.utils.DataAnalysisUtil;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.ele.exam.common.config.HistoryConfig;
import com.nd.hy.android.ele.exam.view.base.BaseSingleFragmentActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 历史成绩信息
 */
public class HistoryResultListActivity extends BaseSingleFragmentActivity<HistoryResultListFragment> {

    /**
     * Annotated with the same key that launch writes the config under, so the two must stay in
     * step.
     */
    @Restore(HistoryResultListFragment.HISTORY_RESULT_CONFIG)
    private HistoryConfig mHistoryConfig;

    public HistoryResultListActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Empty, so the activity does no setup of its own beyond what the parent does.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    protected HistoryResultListFragment onCreateFragment() {
        return HistoryResultListFragment.newInstance(mHistoryConfig);
    }

    public static void launch(Context context, HistoryConfig historyConfig) {
        Intent intent = new Intent(context, HistoryResultListActivity.class);
        Bundle args = new Bundle();
        // HistoryConfig must be Serializable to travel in the Bundle.
        args.putSerializable(HistoryResultListFragment.HISTORY_RESULT_CONFIG, historyConfig);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume, including a return from the result page, not only on first open.
        DataAnalysisUtil.onAnalyticsEvent(this, "ele2_exam_history");
    }
}
