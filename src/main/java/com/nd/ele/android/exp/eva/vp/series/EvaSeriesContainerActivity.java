/*
 * Full-screen activity for the series evaluation mode. launch packs an EvaSeriesContainerConfig
 * into the intent extras, the @Restore field reads it back under the same key, and
 * onCreateFragment hands it to the container fragment. The system back key goes through the event
 * bus to that fragment instead of closing the activity directly.
 */
package com.nd.ele.android.exp.eva.vp.series;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.eva.vp.base.EvaBaseSingleActivity;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;

public class EvaSeriesContainerActivity extends EvaBaseSingleActivity<EvaSeriesContainerFragment> {

    private static final String CONTAINER_CONFIG = "container_config";
    @Restore(CONTAINER_CONFIG)
    private EvaSeriesContainerConfig mContainerConfig;

    public static void launch(Context context, EvaSeriesContainerConfig responseContainerConfig) {
        // A null config only logs an error, and no activity is started.
        if (responseContainerConfig == null) {
            ExpLog.e("EvaMemoryContainerActivity#launch()", "responseContainerConfig is null.");
        } else {
            Intent intent = new Intent(context, EvaSeriesContainerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(CONTAINER_CONFIG, responseContainerConfig);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Override
    protected EvaSeriesContainerFragment onCreateFragment() {
        return EvaSeriesContainerFragment.newInstance(mContainerConfig);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the key, so the activity does not finish here; the listener
            // of this event decides whether to submit or to finish.
            EventBus.postEvent("ele.exp.core.ON_BACK_PRESS");
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
