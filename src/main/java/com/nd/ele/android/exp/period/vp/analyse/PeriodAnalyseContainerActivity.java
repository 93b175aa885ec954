/*
 * Hosts the analysis screen. launch packs a PeriodAnalyseContainerConfig into the intent extras,
 * and the restored config is handed to a single PeriodAnalyseContainerFragment. The back key
 * becomes an ON_BACK_PRESS bus event instead of getting the default handling. The fragment listens
 * for that event and finishes this activity, so back navigation goes through the bus.
 */
package com.nd.ele.android.exp.period.vp.analyse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nd.ele.android.exp.core.base.BaseCoreSingleFragmentActivity;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;

public class PeriodAnalyseContainerActivity extends BaseCoreSingleFragmentActivity<PeriodAnalyseContainerFragment> {

    private static final String ANALYSE_CONTAINER_CONFIG = "analyse_container_config";

    @Restore(ANALYSE_CONTAINER_CONFIG)
    private PeriodAnalyseContainerConfig mAnalyseContainerConfig;

    public static void launch(Context context, PeriodAnalyseContainerConfig analyseContainerConfig) {
        // A null config is logged and no activity is started.
        if (analyseContainerConfig == null) {
            ExpLog.e("PeriodAnalyseContainerActivity#launch()", "analyseContainerConfig is null.");
            return;
        }

        Intent intent = new Intent(context, PeriodAnalyseContainerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(ANALYSE_CONTAINER_CONFIG, analyseContainerConfig);
        intent.putExtras(bundle);

        context.startActivity(intent);
    }

    @Override
    protected PeriodAnalyseContainerFragment onCreateFragment() {
        // Passes the restored config on, and the fragment reads it again from its own arguments.
        return PeriodAnalyseContainerFragment.newInstance(mAnalyseContainerConfig);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;

        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            // Returning true keeps the system from finishing the activity itself; closing happens
            // when the fragment receives this event.
            EventBus.postEvent("ele.exp.core.ON_BACK_PRESS");
            flag = true;
            break;
        default:
            flag = super.onKeyDown(keyCode, event);
            break;
        }

        return flag;
    }

}
