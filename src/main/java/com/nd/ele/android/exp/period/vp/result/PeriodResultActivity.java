/*
 * Hosts a single PeriodResultFragment for a result config. launch places the config in the intent
 * extras under RESULT_CONFIG, the @Restore field reads it back under the same key, and
 * onCreateFragment passes it to the fragment.
 */
package com.nd.ele.android.exp.period.vp.result;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.ele.android.exp.data.common.ExpLog;
import com.nd.ele.android.exp.period.vp.base.PeriodBaseSingleFragmentActivity;
import com.nd.hy.android.commons.data.Restore;

@SuppressWarnings("unchecked")
public class PeriodResultActivity extends PeriodBaseSingleFragmentActivity<PeriodResultFragment> {

    private static final String RESULT_CONFIG = "result_config";

    @Restore(RESULT_CONFIG)
    protected PeriodResultConfig mPeriodResultConfig;

    /**
     * 启动当前Activity
     *
     * @param context         上下文环境
     * @param periodResultConfig {@link PeriodResultConfig}
     */
    public static void launch(Context context, PeriodResultConfig periodResultConfig) {
        // A null config is logged and no activity is started.
        if(periodResultConfig == null){
            ExpLog.e("PeriodResultActivity", "config == null");
            return;
        }
        Intent intent = new Intent(context, PeriodResultActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(RESULT_CONFIG, periodResultConfig);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Nothing extra is needed here because the fragment gets its config from onCreateFragment.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    protected PeriodResultFragment onCreateFragment() {
        return PeriodResultFragment.newInstance(mPeriodResultConfig);
    }
}
