/*
 * Activity that hosts one PeriodHistoryFragment. It is started through launch, which carries a
 * PeriodHistoryConfig as a serializable extra, and it hands that config on to the fragment when
 * the fragment is created.
 */
package com.nd.ele.android.exp.period.vp.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseSingleFragmentActivity;
import com.nd.hy.android.commons.data.Restore;

/**
 * PeriodHistoryActivity
 */
public class PeriodHistoryActivity extends PeriodBaseSingleFragmentActivity<PeriodHistoryFragment> {

    private static final String PERIOD_HISTORY_CONFIG = "period_history_config";
    /**
     * Filled from the extra that launch stores under the same key.
     */
    @Restore(PERIOD_HISTORY_CONFIG)
    protected PeriodHistoryConfig mPeriodHistoryConfig;

    public static void launch(Context startActivity, PeriodHistoryConfig config) {
        // A null config logs an error and starts nothing.
        if (config == null) {
            ExpLog.e(PeriodHistoryActivity.class.getSimpleName(), "config == null");
            return;
        }
        Intent intent = new Intent(startActivity, PeriodHistoryActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(PERIOD_HISTORY_CONFIG, config);
        intent.putExtras(bundle);
        startActivity.startActivity(intent);
    }
    @Override
    protected PeriodHistoryFragment onCreateFragment() {
        return PeriodHistoryFragment.newInstance(mPeriodHistoryConfig);
    }

    /**
     * Left empty, so this activity does no setup of its own after creation.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }
}
