/*
 * Hosts one PkContainerFragment for the PK response screen. launch puts the PkContainerConfig into
 * the intent extras under "pk_container_config", the same key the @Restore field uses, and
 * onCreateFragment passes that config to the fragment. The back key skips the default handling and
 * is posted as a bus event, so the fragment decides whether to submit or finish.
 */
package com.nd.ele.android.exp.pk.vp.container.response;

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
 * 应战容器
 *
 */
public class PkContainerActivity extends BaseCoreSingleFragmentActivity<PkContainerFragment> {

    @Restore("pk_container_config")
    private PkContainerConfig mPkContainerConfig;

    public PkContainerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void launch(Context context, PkContainerConfig pkContainerConfig) {
        // A null config is only logged; no activity is started.
        if(pkContainerConfig == null) {
            ExpLog.e("PkContainerActivity#launch()", "pkContainerConfig is null.");
        } else {
            Intent intent = new Intent(context, PkContainerActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("pk_container_config", pkContainerConfig);
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    @Override
    protected PkContainerFragment onCreateFragment() {
        return PkContainerFragment.newInstance(mPkContainerConfig);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns true so the default back handling never runs; every other key goes to the
        // superclass.
        boolean result = true;
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            EventBus.postEvent("ele.exp.core.ON_BACK_PRESS");
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

}
