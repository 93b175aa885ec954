/*
 * Hosts the standard analysis screen as a single-fragment activity. launch packs the config into
 * the start intent, and the field marked @Restore is read under the same key. onCreateFragment
 * then hands that config to StandardAnalyseContainerFragment. The back key does not finish the
 * activity directly; it is posted as an event, and the fragment's handler finishes the activity.
 */
package com.nd.ele.android.exp.core.container.analyse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nd.ele.android.exp.core.base.BaseCoreSingleFragmentActivity;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;

/**
 * StandardAnalyse 容器类
 */
public class StandardAnalyseContainerActivity extends BaseCoreSingleFragmentActivity<StandardAnalyseContainerFragment> {

    private static final String ANALYSE_CONTAINER_CONFIG = "analyse_container_config";
    @Restore(ANALYSE_CONTAINER_CONFIG)
    private StandardAnalyseContainerConfig mAnalyseContainerConfig;

    public static void launch(Context context, StandardAnalyseContainerConfig analyseContainerConfig) {
        // A null config is only logged, and no activity is started.
        if (analyseContainerConfig == null) {
            ExpLog.e("PeriodAnalyseContainerActivity#launch()", "analyseContainerConfig is null.");
        } else {
            Intent intent = new Intent(context, StandardAnalyseContainerActivity.class);
            Bundle extras = new Bundle();
            extras.putSerializable(ANALYSE_CONTAINER_CONFIG, analyseContainerConfig);
            intent.putExtras(extras);
            context.startActivity(intent);
        }
    }

    @Override
    protected StandardAnalyseContainerFragment onCreateFragment() {
        // Builds the fragment from the restored config, which launch requires to be non-null.
        return StandardAnalyseContainerFragment.newInstance(mAnalyseContainerConfig);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.postEvent("ele.exp.core.ON_BACK_PRESS");
            // Returning true consumes the back key, so the default back handling never runs;
            // closing is left to the ON_BACK_PRESS event receiver.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
