/*
 * Activity that hosts the analysis container fragment. launch puts the config into the intent
 * extras under CONTAINER_CONFIG, and mContainerConfig, marked Restore with the same key, is what
 * onCreateFragment passes to the fragment. The back key becomes a bus event instead of closing the
 * activity directly; the fragment listens for that event and finishes the activity.
 */
package com.nd.ele.android.exp.excos.vp.analyse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;

import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.excos.vp.base.ExCosBaseSingleActivity;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 错题解析容器 Activity
 */
public class ExCourseAnalyseContainerActivity extends ExCosBaseSingleActivity<ExCourseAnalyseContainerFragment> {

    private static final String CONTAINER_CONFIG = "container_config";
    @Restore(CONTAINER_CONFIG)
    private ExCourseAnalyseContainerConfig mContainerConfig;

    public ExCourseAnalyseContainerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void launch(@NonNull Context context, @NonNull ExCourseAnalyseContainerConfig responseContainerConfig) {
        // Guards callers that ignore the NonNull annotation: the launch is skipped and an error is
        // logged, rather than starting the screen with no config.
        if (responseContainerConfig == null) {
            ExpLog.e("ExpResponseContainerActivity#launch()", "responseContainerConfig is null.");
            return;
        }

        Intent intent = new Intent(context, ExCourseAnalyseContainerActivity.class);
        Bundle bundle = new Bundle();
        // The config can go into the Bundle as a Serializable because
        // ExCourseAnalyseContainerConfig implements Serializable.
        bundle.putSerializable(CONTAINER_CONFIG, responseContainerConfig);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected ExCourseAnalyseContainerFragment onCreateFragment() {
        return ExCourseAnalyseContainerFragment.newInstance(mContainerConfig);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed: returning true stops the default back handling, and the
        // posted event reaches the container fragment's onBackPressed, which finishes the
        // activity. All other keys fall through to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.postEvent("ele.exp.core.ON_BACK_PRESS");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
