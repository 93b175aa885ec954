/*
 * Hosts the brush-question screen. launch packs a serializable config into the intent extras and
 * starts this activity, and onCreateFragment passes the config field to the container fragment.
 * The back key is turned into a bus event instead of the default finish, and the container
 * fragment that listens for it decides whether to show an exit dialog or close.
 */
package com.nd.ele.android.exp.excos.vp.brush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.excos.vp.base.ExCosBaseSingleActivity;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;

/**
 * 分题容器 Activity
 */
public class ExCourseBrushContainerActivity extends ExCosBaseSingleActivity<ExCourseBrushContainerFragment> {

    private static final String CONTAINER_CONFIG = "container_config";

    @Restore(CONTAINER_CONFIG)
    private ExCourseBrushContainerConfig mContainerConfig;

    public static void launch(Context context, ExCourseBrushContainerConfig brushContainerConfig) {
        // With no config, the call only logs and returns, so this screen is never started without
        // one.
        if (brushContainerConfig == null) {
            ExpLog.e("ExpResponseContainerActivity#launch()", "responseContainerConfig is null.");
            return;
        }

        Intent intent = new Intent(context, ExCourseBrushContainerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(CONTAINER_CONFIG, brushContainerConfig);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected ExCourseBrushContainerFragment onCreateFragment() {
        return ExCourseBrushContainerFragment.newInstance(mContainerConfig);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes back, so the activity does not finish on its own. All other keys
        // get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.postEvent("ele.exp.core.ON_BACK_PRESS");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
