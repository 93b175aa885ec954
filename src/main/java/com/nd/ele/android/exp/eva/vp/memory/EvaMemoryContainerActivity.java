/*
 * Hosts the memory evaluation screen. launch packs the config into the intent extras, the @Restore
 * field reads it back under the same key, and onCreateFragment hands it to the container fragment.
 * The back key is not handled here: it becomes a bus event, and the fragment decides whether to
 * close the screen or submit.
 */
package com.nd.ele.android.exp.eva.vp.memory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.eva.vp.base.EvaBaseSingleActivity;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.imapp.fix.Hack;

public class EvaMemoryContainerActivity extends EvaBaseSingleActivity<EvaMemoryContainerFragment> {

    private static final String CONTAINER_CONFIG = "container_config";

    @Restore(CONTAINER_CONFIG)
    private EvaMemoryContainerConfig mContainerConfig;

    public EvaMemoryContainerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void launch(Context context, EvaMemoryContainerConfig responseContainerConfig) {
        // A null config is only logged and the activity is not started, so the fragment's title
        // bar and presenter always get a config to read.
        if (responseContainerConfig == null) {
            ExpLog.e("EvaMemoryContainerActivity#launch()", "responseContainerConfig is null.");
            return;
        }
        Intent intent = new Intent(context, EvaMemoryContainerActivity.class);
        Bundle bundle = new Bundle();

        // The key must stay equal to the @Restore name on mContainerConfig, or the field would not
        // be filled from these extras.
        bundle.putSerializable(CONTAINER_CONFIG, responseContainerConfig);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected EvaMemoryContainerFragment onCreateFragment() {
        return EvaMemoryContainerFragment.newInstance(mContainerConfig);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handlerKey = false;
        // Back is consumed by returning true and is re-posted as ON_BACK_PRESS, so the system's
        // default back handling never runs on this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 点击手机上的返回键，返回上一层
            EventBus.postEvent("ele.exp.core.ON_BACK_PRESS");
            handlerKey = true;
        } else {
            handlerKey = super.onKeyDown(keyCode, event);
        }

        return handlerKey;
    }
}
