/*
 * Hosts the prepare fragment for a periodic exam and receives its settings as a
 * PeriodPrepareConfig. launch puts the config into the intent extras as a Serializable under
 * PERIOD_PREPARE_CONFIG. The @Restore field reads it back under the same key, and onCreateFragment
 * passes it to the fragment.
 */
package com.nd.ele.android.exp.period.vp.prepare;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseSingleFragmentActivity;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.imapp.fix.Hack;

/**
 * @desc 答题前页面
 */
public class PeriodPrepareActivity extends PeriodBaseSingleFragmentActivity<PeriodPrepareFragment> {

    private static final String PERIOD_PREPARE_CONFIG = "period_prepare_config";

    @Restore(PERIOD_PREPARE_CONFIG)
    private PeriodPrepareConfig mPeriodPrepareConfig;

    public PeriodPrepareActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    public static void launch(Context context, PeriodPrepareConfig periodPrepareConfig) {
        // A null config is logged and no activity is started, so the caller gets no error back.
        if (periodPrepareConfig == null) {
            ExpLog.e("PeriodPrepareActivity", "config == null");
            return;
        }

        Intent intent = new Intent(context, PeriodPrepareActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(PERIOD_PREPARE_CONFIG, periodPrepareConfig);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected PeriodPrepareFragment onCreateFragment() {
        // Reads the restored field, so the config must already be filled in when the base class
        // asks for the fragment.
        return PeriodPrepareFragment.newInstance(mPeriodPrepareConfig);
    }
}
