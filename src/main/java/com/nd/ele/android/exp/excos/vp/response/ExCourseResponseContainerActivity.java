/*
 * Opens the course response screen, which hosts one ExCourseResponseContainerFragment. launch puts
 * the container config into the intent extras under the container_config key, and onCreateFragment
 * hands the config held in the field with that key to the fragment. The activity does not handle
 * the back key itself: it posts it on the event bus, and the fragment decides whether to submit or
 * close.
 */
package com.nd.ele.android.exp.excos.vp.response;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.excos.vp.base.ExCosBaseSingleActivity;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.imapp.fix.Hack;

public class ExCourseResponseContainerActivity extends ExCosBaseSingleActivity<ExCourseResponseContainerFragment> {

    private static final String CONTAINER_CONFIG = "container_config";

    @Restore(CONTAINER_CONFIG)
    private ExCourseResponseContainerConfig mContainerConfig;

    public ExCourseResponseContainerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void launch(Context context, ExCourseResponseContainerConfig responseContainerConfig) {
        // With a null config, the call only logs an error and starts no activity.
        if (responseContainerConfig == null) {
            ExpLog.e("ExpResponseContainerActivity#launch()", "responseContainerConfig is null.");
        } else {
            Intent intent = new Intent(context, ExCourseResponseContainerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(CONTAINER_CONFIG, responseContainerConfig);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Override
    protected ExCourseResponseContainerFragment onCreateFragment() {
        return ExCourseResponseContainerFragment.newInstance(mContainerConfig);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true and broadcast as ON_BACK_PRESS, so the activity only
        // closes if the fragment's handler finishes it; every other key goes to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.postEvent("ele.exp.core.ON_BACK_PRESS");
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
