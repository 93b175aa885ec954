/*
 * Opens the answer-review screen for one session and hosts the container fragment that shows it.
 * launch packs the config into the intent extras, and the @Restore field declared with the same
 * key receives it before onCreateFragment passes it to the fragment. The back key does not close
 * the activity directly: it is sent as a bus event, which the container fragment handles by
 * finishing the activity.
 */
package com.nd.ele.android.exp.excos.vp.refer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.excos.vp.base.ExCosBaseSingleActivity;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 功能说明：VP 判题作业答题解析-容器
 */
public class ExCourseReferContainerActivity extends ExCosBaseSingleActivity<ExCourseReferContainerFragment> {
    private static final String CONTAINER_CONFIG = "container_config";

    /**
     * Same key that launch uses for the extra, so the config put there is the one restored here.
     */
    @Restore(CONTAINER_CONFIG)
    private ExCourseReferContainerConfig mContainerConfig;

    public ExCourseReferContainerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void launch(Context context, ExCourseReferContainerConfig containerConfig) {
        // A null config only logs and returns, so no screen opens and the caller gets no other
        // signal.
        if (containerConfig == null) {
            ExpLog.e("ExpResponseContainerActivity#launch()", "responseContainerConfig is null.");
            return;
        }

        Intent intent = new Intent(context, ExCourseReferContainerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(CONTAINER_CONFIG, containerConfig);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    protected ExCourseReferContainerFragment onCreateFragment() {
        return ExCourseReferContainerFragment.newInstance(mContainerConfig);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true blocks the default back handling; the activity closes only when the
        // fragment receives ON_BACK_PRESS.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.postEvent("ele.exp.core.ON_BACK_PRESS");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
