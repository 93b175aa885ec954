/*
 * Hosts the answering screen for one session. launch puts a WqResponseContainerConfig into the
 * intent extras under RESPONSE_CONTAINER_CONFIG, and the @Restore field is read under that same
 * key. onCreateFragment then passes the config to WqResponseContainerFragment. The Back key is not
 * handled here; it is turned into an ON_BACK_PRESS event that the fragment answers by closing or
 * submitting.
 */
package com.nd.ele.android.exp.wq.response;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nd.ele.android.exp.core.base.BaseCoreSingleFragmentActivity;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 简单容器类
 *
 */
public class WqResponseContainerActivity extends BaseCoreSingleFragmentActivity<WqResponseContainerFragment> {

    private static final String RESPONSE_CONTAINER_CONFIG = "response_container_config";

    @Restore(value = RESPONSE_CONTAINER_CONFIG)
    private WqResponseContainerConfig mResponseContainerConfig;

    public WqResponseContainerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void launch(Context context, WqResponseContainerConfig responseContainerConfig) {
        // With a null config only an error is logged and no activity is started, so the screen is
        // never opened without a config.
        if (responseContainerConfig == null) {
            ExpLog.e("WqResponseContainerActivity#launch()", "responseContainerConfig is null.");
        } else {
            Intent intent = new Intent(context, WqResponseContainerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(RESPONSE_CONTAINER_CONFIG, responseContainerConfig);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Override
    protected WqResponseContainerFragment onCreateFragment() {
        // The config restored from the intent becomes the fragment's argument; the fragment reads
        // its session id and response type from it.
        return WqResponseContainerFragment.newInstance(mResponseContainerConfig);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandle = false;
        // Back is consumed (true) without calling super, so the activity does not close by itself;
        // the fragment decides whether to finish it. Every other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.postEvent("ele.exp.core.ON_BACK_PRESS");
            isHandle = true;
        } else {
            isHandle = super.onKeyDown(keyCode, event);
        }
        return isHandle;
    }
}
