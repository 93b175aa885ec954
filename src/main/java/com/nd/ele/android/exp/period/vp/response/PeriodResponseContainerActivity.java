/*
 * Hosts the periodic-practice answering fragment. launch serializes a
 * PeriodResponseContainerConfig into the intent under the key that the @Restore field reads back,
 * and that config is passed on to the fragment. The back key is routed as a bus event so the
 * fragment decides whether to exit.
 */
package com.nd.ele.android.exp.period.vp.response;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nd.ele.android.exp.core.base.BaseCoreSingleFragmentActivity;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;

/**
 * 周期练习答题容器页面
 */
public class PeriodResponseContainerActivity extends BaseCoreSingleFragmentActivity<PeriodResponseContainerFragment> {
    private static final String RESPONSE_CONTAINER_CONFIG = "response_container_config";

    @Restore(RESPONSE_CONTAINER_CONFIG)
    private PeriodResponseContainerConfig mResponseContainerConfig;

    public static void launch(Context context, PeriodResponseContainerConfig responseContainerConfig) {
        // A null config only logs an error; no activity is started, so the fragment never sees a
        // null config from this path.
        if (responseContainerConfig == null) {
            ExpLog.e("PeriodResponseContainerActivity#launch()", "responseContainerConfig is null.");
        } else {
            Intent intent = new Intent(context, PeriodResponseContainerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(RESPONSE_CONTAINER_CONFIG, responseContainerConfig);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Override
    protected PeriodResponseContainerFragment onCreateFragment() {
        // Relies on the config having been restored from the intent extras before the fragment is
        // created.
        return PeriodResponseContainerFragment.newInstance(mResponseContainerConfig);
    }

    @Override
    protected void afterCreate(Bundle bundle) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isFinished = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The key is consumed and the activity is not finished here; the fragment's
                // ON_BACK_PRESS handler either shows the exit dialog or finishes the activity.
                EventBus.postEvent("ele.exp.core.ON_BACK_PRESS");
                isFinished = true;
                break;
            default:
                isFinished = super.onKeyDown(keyCode, event);
                break;
        }
        return isFinished;
    }
}
