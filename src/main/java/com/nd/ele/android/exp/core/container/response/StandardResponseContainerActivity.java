/*
 * Hosts one StandardResponseContainerFragment and hands it the container config that launch packed
 * into the intent extras. The @Restore field read under the same key is what onCreateFragment
 * passes on. The back key does not finish the activity here; it is turned into a bus event that
 * the fragment handles.
 */
package com.nd.ele.android.exp.core.container.response;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.nd.ele.android.exp.core.base.BaseCoreSingleFragmentActivity;
import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.imapp.fix.Hack;

public final class StandardResponseContainerActivity extends BaseCoreSingleFragmentActivity<StandardResponseContainerFragment> {

    private static final String CONTAINER_CONFIG = "container_config";

    @Restore(CONTAINER_CONFIG)
    private StandardResponseContainerConfig mContainerConfig;

    public StandardResponseContainerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 启动ResponseContainer页面
     *
     * @param context                   context
     * @param responseContainerConfig   ResponseContainer页面配置项
     */
    public static void launch(Context context, StandardResponseContainerConfig responseContainerConfig) {
        // A null config is only logged, and no activity is started.
        if (responseContainerConfig == null) {
            ExpLog.e("ExpResponseContainerActivity#launch()", "responseContainerConfig is null.");
            return;
        }
        Intent intent = new Intent(context, StandardResponseContainerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(CONTAINER_CONFIG, responseContainerConfig);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected StandardResponseContainerFragment onCreateFragment() {
        return StandardResponseContainerFragment.newInstance(mContainerConfig);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed (returns true) and broadcast as ON_BACK_PRESS, so the fragment decides
        // whether to submit, exit or finish. Every other key falls through to the default
        // handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                EventBus.postEvent("ele.exp.core.ON_BACK_PRESS");
                return true;
            default:
        }
        return super.onKeyDown(keyCode, event);
    }

}
