/*
 * Opens a screen that shows an offline periodic exam result in a single fragment, built from the
 * OfflineResultConfig passed to launch.
 */
package com.nd.ele.android.exp.period.vp.offline.result;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseSingleFragmentActivity;
import com.nd.hy.android.commons.data.Restore;

public class OfflineResultActivity extends PeriodBaseSingleFragmentActivity<OfflineResultFragment> {

    private static final String RESULT_CONFIG = "result_config";
    @Restore(RESULT_CONFIG)
    private OfflineResultConfig mResultConfig;


    public static void launch(Context context, OfflineResultConfig measureConfig) {
        // With no config, no screen is started and the error is only logged.
        if (measureConfig == null) {
            ExpLog.e("OfflineResultActivity", "OfflineResultConfig == null");
            return;
        }
        Intent intent = new Intent(context, OfflineResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(RESULT_CONFIG, measureConfig);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected OfflineResultFragment onCreateFragment() {
        // Passes the restored config on to the fragment's arguments.
        return OfflineResultFragment.newInstance(mResultConfig);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

}
